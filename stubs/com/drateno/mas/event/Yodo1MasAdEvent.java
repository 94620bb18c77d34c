// Stand-in for Yodo1 MAS's Yodo1MasAdEvent (renamed package com.drateno): an ad event (never raised: no ad loads).
package com.drateno.mas.event;

public class Yodo1MasAdEvent { }

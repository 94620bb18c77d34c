// Stand-in for AndEngine's SmartList under a renamed name (util.TargetList), the in-tree Scene copy's touch areas.
package util;

import java.util.ArrayList;

public class TargetList extends ArrayList<Object> {
    public TargetList(int capacity) { super(capacity); }
}

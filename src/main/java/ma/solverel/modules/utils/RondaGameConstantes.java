package ma.solverel.modules.utils;

/** Constants of the Ronda rules shared by the older game classes. */
public interface RondaGameConstantes {
	/** Cards dealt to each player per hand. */
	int NBR_CARDS_TO_DISPATCH = 3;
}

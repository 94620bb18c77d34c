/*
 * Collects string resource ids in static int fields. They fall into three groups: lettered raw
 * ids, named aliases for the info page's lines, and references to the package's generated R.string
 * entries for the menu channel, two-player and online screens. The aliases are plain copies of the
 * lettered fields.
 */
package com.nortaren.ronda.game.activity;

public abstract class StringResourceIds {
    /**
     * The resIdA to resIdZ values rise by one per letter, so resIdZ is resIdA plus 25.
     */
    public static int resIdA = 2131820774;
    public static int resIdB = 2131820775;
    public static int resIdC = 2131820776;
    public static int resIdD = 2131820777;
    public static int resIdE = 2131820778;
    public static int resIdF = 2131820779;
    public static int resIdG = 2131820780;
    public static int resIdH = 2131820781;
    public static int resIdI = 2131820782;
    public static int resIdJ = 2131820783;
    public static int resIdK = 2131820784;
    public static int resIdL = 2131820785;
    public static int resIdM = 2131820786;
    public static int resIdN = 2131820787;
    public static int resIdO = 2131820788;
    public static int resIdP = 2131820789;
    public static int resIdQ = 2131820790;
    public static int resIdR = 2131820791;
    public static int resIdS = 2131820792;
    public static int resIdT = 2131820793;
    public static int resIdU = 2131820794;
    public static int resIdV = 2131820795;
    public static int resIdW = 2131820796;
    public static int resIdX = 2131820797;
    public static int resIdY = 2131820798;
    public static int resIdZ = 2131820799;

    /**
     * The lowercase group is not one run: for example, resIdLowerA and resIdLowerB differ by 14,
     * and the 0-suffixed fields, A0 to K0, hold separate ids.
     */
    public static int resIdLowerA = 2131820584;
    public static int resIdLowerA0 = 2131820800;
    public static int resIdLowerB = 2131820598;
    public static int resIdLowerB0 = 2131820921;
    public static int resIdLowerC = 2131820599;
    public static int resIdLowerC0 = 2131820959;
    public static int resIdLowerD = 2131820600;
    public static int resIdLowerD0 = 2131820961;
    public static int resIdLowerE = 2131820601;
    public static int resIdLowerE0 = 2131820970;
    public static int resIdLowerF = 2131820602;
    public static int resIdLowerF0 = 2131820990;
    public static int resIdLowerG = 2131820604;
    public static int resIdLowerG0 = 2131820991;
    public static int resIdLowerH = 2131820608;
    public static int resIdLowerH0 = 2131821000;
    public static int resIdLowerI = 2131820609;
    public static int resIdLowerI0 = 2131821005;
    public static int resIdLowerJ = 2131820610;
    public static int resIdLowerJ0 = 2131821011;
    public static int resIdLowerK = 2131820611;
    public static int resIdLowerK0 = 2131821012;
    public static int resIdLowerL = 2131820612;
    public static int resIdLowerM = 2131820613;
    public static int resIdLowerN = 2131820614;
    public static int resIdLowerO = 2131820615;
    public static int resIdLowerP = 2131820617;
    public static int resIdLowerQ = 2131820618;
    public static int resIdLowerR = 2131820625;
    public static int resIdLowerS = 2131820636;
    public static int resIdLowerT = 2131820754;
    public static int resIdLowerU = 2131820768;
    public static int resIdLowerV = 2131820769;
    public static int resIdLowerW = 2131820770;
    public static int resIdLowerX = 2131820771;
    public static int resIdLowerY = 2131820772;
    public static int resIdLowerZ = 2131820773;

    // The info page (RondaInfosActivity): the 33 consecutive ids above, from resIdLowerU to resIdLowerA0.
    public static int backButton = resIdLowerU;
    /**
     * None of these fields is final, so each alias copies its source's value once at class
     * initialisation; assigning resIdLowerV later would not change appTitle.
     */
    public static int appTitle = resIdLowerV;
    /**
     * Each alias names a field declared above it, since Java rejects a simple-name read of a
     * static field declared further down.
     */
    public static int introLine1 = resIdLowerW;
    public static int introLine2 = resIdLowerX;
    public static int rulesLine1 = resIdLowerY;
    public static int rulesLine2 = resIdLowerZ;
    /**
     * From rulesLine3 on, the aliases continue into the uppercase run, because resIdA follows
     * resIdLowerZ by one.
     */
    public static int rulesLine3 = resIdA;
    public static int rulesLine4 = resIdB;
    public static int playersModeLine1 = resIdC;
    public static int playersModeLine2 = resIdD;
    public static int playersModeLine3 = resIdE;
    public static int playersModeLine4 = resIdF;
    public static int infoTitle = resIdG;
    public static int versusTitle = resIdH;
    public static int versusGameModeLine1 = resIdI;
    public static int versusGameModeLine2 = resIdJ;
    public static int versusGameModeLine3 = resIdK;
    public static int versusGameModeLine4 = resIdL;
    public static int versusGameModeLine5 = resIdM;
    public static int versusGameModeLine6 = resIdN;
    public static int importantNote = resIdO;
    public static int creditsLine1 = resIdP;
    public static int creditsLine2 = resIdQ;
    public static int creditsLine3 = resIdR;
    public static int creditsLine4 = resIdS;
    public static int creditsLine5 = resIdT;
    public static int creditsLine6 = resIdU;
    public static int creditsLine7 = resIdV;
    public static int creditsLine8 = resIdW;
    public static int creditsLine9 = resIdX;
    public static int creditsLine10 = resIdY;
    public static int creditsLine11 = resIdZ;
    /**
     * The last alias takes resIdLowerA0, the id directly after resIdZ.
     */
    public static int creditsLine12 = resIdLowerA0;

    // Menu notification channel, two-player and online screen messages.
    public static int alertChannelName = R.string.alert_channel_name;
    /**
     * These refer to the package's own R class, found without an import because it shares this
     * package; unlike the fields above, their values come from the build's generated resources
     * rather than fixed numbers.
     */
    public static int alertChannelDescription = R.string.alert_channel_description;
    public static int CONNECTION_ERROR_MESSAGE = R.string.connection_error_message;
    public static int ERROR_DIALOG_BUTTON = R.string.error_dialog_button;
    public static int WAITING_MESSAGE = R.string.waiting_message;
    public static int clientWaitingMessage = R.string.client_waiting_message;
    public static int hostWaitingTitle = R.string.host_waiting_title;
    public static int hostWaitingHint = R.string.host_waiting_hint;
    public static int askReplayMessage = R.string.ask_replay_message;
    /**
     * resIdOpponentLeft and OPPONENT_EXITED point at different strings, opponent_left_message and
     * opponent_exited.
     */
    public static int resIdOpponentLeft = R.string.opponent_left_message;
    public static int WAITING_OPPONENT = R.string.waiting_opponent;
    public static int OPPONENT_READY = R.string.opponent_ready;
    public static int SEARCHING_OPPONENT = R.string.searching_opponent;
    public static int OPPONENT_EXITED = R.string.opponent_exited;
    public static int OPPONENT_EXITED_AFTER_GAME = R.string.opponent_exited_after_game;
}

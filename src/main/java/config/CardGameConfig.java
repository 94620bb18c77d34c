/*
 * Holds the card game's settings as one lazily created instance, plus static suit image keys and
 * paths. loadPreferences fills table, level, score, sound and card style from SharedPreferences,
 * picks the card back images and rebuilds the static keys and paths from cardType. initSession
 * then settles player and game ids, the player name and the opponent name for a scene. Other
 * values arrive through setters, and several getters replace unset or non-positive values with
 * defaults and store them. Helper methods generate guest names and UUIDs and open store links
 * through intents.
 */
package config;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class CardGameConfig {
	
	private static CardGameConfig instance;

	public static String suitBastos = "bastos";
	public static String suitEspadas = "espadas";
	public static String suitCopas = "copas";
	public static String suitOros = "oros";
	
	/**
	 * Runs during class initialization: getInstance builds the instance, whose constructor sets
	 * cardType to 1, so these start as bastos1, espadas1, copas1 and oros1 until loadPreferences
	 * rebuilds them.
	 */
	public static String bastosKey = CardGameConfig.suitBastos + CardGameConfig.getInstance().cardType;
	public static String espadasKey = CardGameConfig.suitEspadas + CardGameConfig.getInstance().cardType;
	public static String copasKey = CardGameConfig.suitCopas + CardGameConfig.getInstance().cardType;
	public static String orosKey = CardGameConfig.suitOros + CardGameConfig.getInstance().cardType;
	
	/**
	 * Start as baraja/bastos1.png and so on; loadPreferences recomputes them, so typecarta "2"
	 * gives baraja/bastos2.png.
	 */
	public static String bastosPath = "baraja/" +bastosKey + ".png";
	public static String espadasPath = "baraja/" +espadasKey + ".png";
	public static String copasPath = "baraja/" +copasKey + ".png";
	public static String orosPath = "baraja/" +orosKey + ".png";
	
	private final String tag = "RondaGameConfig";
	private String adMenuAdUnit, adMenuAdUnitFail;
	public String backgroundPic, playerName, opponentName;
	public SimpleDateFormat dateFormat;
	private Number adMenuFirstTime, rawTotal;
	private Number adMenuNextTime;
	private Long adsRandom;
	private long maxWait, adInterval, adIntervalCpu, refreshInterval, lastUpdate, lastSync;
	/**
	 * level stays null until loadPreferences runs.
	 */
	public Integer level, difficulty, maxRounds, startScore, cardType;
	public int maxScore;
	private boolean ads9a3a, showHints, adMenuOpenEnabled;
	private boolean adsOnOpen, premiumUser, notifications,showHistoric,historicBtnNew,adsInviteOpen,showNilMatch;
	private boolean forceUpgrade, adsScoresOpen, adsSeeInviteOpen, sendChat;
	private boolean upgradeVersion, logAdErrors;
	private long scoreWin, scoreDraw, scoreLose, adClickTimes;
	public String versoneImage, versomoreImage,versolastImage, labelsIntro[],labelsPartner[],
    labelsOpponent[], labelsYou[],labelsFriend[], names[],labelsLose[],labelsWin[];
	public boolean soundEffect, cafardEffect;




	/**
	 * Generates UUID string
	 * 
	 * @return generated uuid string
	 */
	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Returns "G_" plus 10 characters drawn from VALID_CHARACTERS. Math.random is below 1, so the
	 * index stays in 0..length-1 and the result is always 12 characters long. initSession keeps an
	 * opponent name with this prefix.
	 */
	public static String generateGuestName() {
		final String VALID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";
		StringBuilder strBuilder = new StringBuilder(10);
		strBuilder.append("G_");
		for (int n = 0; n < 10; n++) {
			int numberWithinLength;

			double num = Math.random();
			numberWithinLength = (int) (num * VALID_CHARACTERS.length());
			char c = VALID_CHARACTERS.charAt(numberWithinLength);
			strBuilder.append(c);
		}

		return strBuilder.toString();
	}
	

	/**
	 * The static key fields already call this during class initialization, so the instance exists
	 * by the time outside code asks.
	 */
	public static CardGameConfig getInstance() {
		if (instance == null) {
			instance = new CardGameConfig();
		}
		return instance;
	}

	/**
	 * difficulty 3 is copied into maxRounds only here; later changes to difficulty do not carry
	 * over.
	 */
	private CardGameConfig() {
		dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
		difficulty = 3;
		maxRounds = difficulty;
		startScore = 1;
		labelsIntro = new String[]{"7tal   ->   ", "gol a   ->   ", "SCORE TO   ->   "};
		labelsPartner = new String[]{"nta+sa7bek", "tu+amigo", "you+friend"};
		labelsOpponent = new String[]{"lakhrine", "otros", "others"};
		labelsYou = new String[]{"nta", "usted", "you"};
		labelsFriend = new String[]{"Sadik", "Amigo", "Friend"};
		labelsLose = new String[]{"khserti", "tu pierdes", "you lose"};
		labelsWin = new String[]{"rbe7ti", "tu ganas", "you win"};
		sendChat = false;
		ads9a3a = false;
		adsOnOpen = false;
		premiumUser = false;
		notifications = false;
		showHints = false;
		showHistoric = false;
		showNilMatch = true;
		historicBtnNew = true;
		adsInviteOpen = false;
		adsSeeInviteOpen = false;
		adsScoresOpen = false;
		adsRandom = 5L;
		cardType = 1;
		names = new String[] { "Abderraouf", "Sekina", "Noam", "Chafiq", "Najiba", "Sofia", "Homam", "Sawsana", "Hicham",
				"Imdad", "Aouatif", "Faissal", "Moughith", "Batoul", "Faousi", "Diyaeddine", "Aliaa", "Hachimi", "Fadila",
				"Kenza", "Assia", "Jamaleddine", "Raneda", "Rayan", "Leila", "Mahdi", "Naima", "Yasmine", "Ali", "Hachem",
				"Ouajiha", "Sofiane", "Malika", "Amine", "Ouissal", "Sabira", "Ahmed", "Yassine", "Mounif", "Najoua", "Ilyes",
				"Tahsine", "Zainab", "Farid", "Rachad", "Taissir", "Ismail", "Mawlouda", "Amane", "Yousra", "Abdelmouqaddim",
				"Nawal", "Tijani", "Rachida", "Abdelrafour", "Imrane" };
		soundEffect = false;
		cafardEffect = false;
		maxScore = 20;


	}

	public void setAdMenuAdUnitFail(String adMenuAdUnitFail) {
		this.adMenuAdUnitFail = adMenuAdUnitFail;
	}

	public void setNotifications(boolean notifications) {
		this.notifications = notifications;
	}

	public void setAdMenuFirstTime(Number adMenuFirstTime) {
		this.adMenuFirstTime = adMenuFirstTime;
	}

	public void setAdMenuNextTime(Number adMenuNextTime) {
		this.adMenuNextTime = adMenuNextTime;
	}

	public void setAds9a3a(boolean ads9a3a) {
		this.ads9a3a = ads9a3a;
	}



	public void setAdsInviteOpen(boolean adsInviteOpen) {
		this.adsInviteOpen = adsInviteOpen;
	}

	/**
	 * Sets premiumUser, which isPremium reads; AppConfig.premium is a separate static flag not
	 * touched here.
	 */
	public void setPremium(boolean premium) {
		this.premiumUser = premium;
	}

	public void setAdsOnOpen(boolean adsOnOpen) {
		this.adsOnOpen = adsOnOpen;
	}

	public void setAdsRandom(Long adsRandom) {
		this.adsRandom = adsRandom;
	}

	public void setAdsScoresOpen(boolean adsScoresOpen) {
		this.adsScoresOpen = adsScoresOpen;
	}

	public void setAdsSeeInviteOpen(boolean adsSeeInviteOpen) {
		this.adsSeeInviteOpen = adsSeeInviteOpen;
	}

	/**
	 * Null or blank input uses a built-in list. The text is split on commas with no trimming, so
	 * "A, B" gives "A" and " B", and trailing empty entries are dropped.
	 */
	public void setNames(String names) {
		if (names == null || names.trim().length() <= 0) {
			names = "Larbi,Hmida,Ali,Amine,Jack,Antonio,Saleh,Nabil";
		}
		this.names = names.split(",");
	}

	
	public void setForceUpgrade(boolean forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}

	public void setHistoricBtnNew(boolean historicBtnNew) {
		this.historicBtnNew = historicBtnNew;
	}

	public void setShowHints(boolean showHints) {
		this.showHints = showHints;
	}

	/**
	 * Zero or negative becomes 10 here, while the other interval defaults are applied in their
	 * getters.
	 */
	public void setAdInterval(long adInterval) {
		if (adInterval <= 0) {
			adInterval = 10L;
		}
		this.adInterval = adInterval;
	}

	public void setAdIntervalCpu(long adIntervalCpu) {
		this.adIntervalCpu = adIntervalCpu;
	}

	public void setRefreshInterval(long refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void setSendChat(boolean sendChat) {
		this.sendChat = sendChat;
	}

	public void setShowHistoric(boolean showHistoric) {
		this.showHistoric = showHistoric;
	}

	public void setShowNilMatch(boolean showNilMatch) {
		this.showNilMatch = showNilMatch;
	}

	public void setMaxWait(long maxWait) {
		this.maxWait = maxWait;
	}

	public void setAdMenuOpenEnabled(boolean adMenuOpenEnabled) {
		this.adMenuOpenEnabled = adMenuOpenEnabled;
	}



	/**
	 * Tries the market: scheme first, with the web store page as fallback.
	 */
	public void openStore(Context context, String packageName) {
		String market = "market://details?id=";
		String url = market + packageName;
		String fallback = "http://play.google.com/store/apps/details?id=" + packageName;
		openUrl(context, url, fallback);
	}

	/**
	 * When no activity handles url, the fallback opens instead; if that one also has no handler,
	 * its ActivityNotFoundException reaches the caller.
	 */
	public void openUrl(Context context, String url, String fallback) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
		}
	}

	public String getAdMenuAdUnit() {
		return adMenuAdUnit;
	}

	public String getAdMenuAdUnitFail() {
		return adMenuAdUnitFail;
	}

	public Number getAdMenuFirstTime() {
		return adMenuFirstTime;
	}

	public Number getAdMenuNextTime() {
		return adMenuNextTime;
	}

	/**
	 * player_fauth_id uses the string "NULL" as its missing marker. On a miss, player_id_generated
	 * is copied into it and stored, so the next call reads it directly. With no generated id
	 * either, "NULL" itself is stored and returned. Null settings returns null and writes nothing.
	 */
	public String resolveFauthId(SharedPreferences settings) {
		String fauthId = null;
		if (settings != null) {
			fauthId = settings.getString("player_fauth_id", "NULL");

			if ("NULL".equals(fauthId)) {
				fauthId = settings.getString("player_id_generated", "NULL");

				SharedPreferences.Editor editor = settings.edit();
				editor.putString("player_fauth_id", fauthId);

				editor.apply();
			}
		}
		return fauthId;
	}

	/**
	 * Same lookup as resolveFauthId, for player_game_id.
	 */
	public String resolveGameId(SharedPreferences settings) {

		String gameId = null;
		if (settings != null) {
			gameId = settings.getString("player_game_id", "NULL");

			if ("NULL".equals(gameId)) {
				gameId = settings.getString("player_id_generated", "NULL");

				SharedPreferences.Editor editor = settings.edit();
				editor.putString("player_game_id", gameId);

				editor.apply();
			}
		}
		return gameId;
	}

	public long getAdInterval() {
		return adInterval;
	}

	public long getAdIntervalCpu() {
		// Non-positive values are replaced by 5 and stored, so a later read returns 5 too.
		if (adIntervalCpu <= 0) {
			adIntervalCpu = 5L;
		}
		return adIntervalCpu;
	}

	public long getRefreshInterval() {
		// Non-positive becomes 30 and is stored.
		if (refreshInterval <= 0) {
			refreshInterval = 30L;
		}
		return refreshInterval;
	}

	public long getMaxWait() {
		// Only exactly 0 is replaced by 2000; negative values are returned as they are.
		if (maxWait == 0) {
			maxWait = 2000L;
		}
		return maxWait;
	}

	
	public void loadPreferences(SharedPreferences settings) {
		
		if (settings != null) {
			this.backgroundPic = settings.getString("background_pic", "bg_tapis_1.png");
			// verify if the backgroundPic value is correct
			if (!backgroundPic.equals("bg_tapis_1.png") && !backgroundPic.equals("bg_tapis_2.png") && !backgroundPic.equals("bg_tapis_3.png")
					&& !backgroundPic.equals("bg_tapis_4.png") && !backgroundPic.equals("bg_tapis_5.png")) {
				backgroundPic = "bg_tapis_1.png";// default value


			}
			// Level, score and card type are stored as strings; parseInt throws
			// NumberFormatException on non-numeric text.
			this.level = Integer.parseInt(settings.getString("level_cat", "3"));
			// maxscore_cat defaults to "20", matching the constructor's maxScore.
			this.maxScore = Integer.parseInt(settings.getString("maxscore_cat", "20"));			
			this.soundEffect = settings.getBoolean("sound_effect", true);
			this.cafardEffect = settings.getBoolean("cafard_effect", true);

			this.cardType = Integer.parseInt(settings.getString("typecarta", "1"));
		} else {
			// Null settings give the same values as a store with none of these keys.
			this.backgroundPic = "bg_tapis_1.png";
			this.level = 3;
			this.maxScore = 20;
			this.cardType = 1;
			this.soundEffect = true;
			this.cafardEffect = true;
		}

		// The back picked in the settings (UsedVerso), else the season's back, else the built-in 1;
		// the season's carpet replaces the table when there is one. Downloaded pictures are in the
		// app's files (the game screen falls back to the built-in ones when they are missing).
		String cardBackId = settings == null ? "remote_0" : settings.getString("UsedVerso", "remote_0");
		// Example: with UsedVerso absent it is "remote_0", and an empty season back then gives
		// "1", so versoone_1.png, versomore_1.png and versolast_1.png.
		if ("remote_0".equals(cardBackId)) {
			cardBackId = settings == null ? "" : settings.getString("SEASON_BACK_CARTA_PREFS", "");
		}
		if (cardBackId.isEmpty()) {
			cardBackId = "1";
		}
		String carpet = settings == null ? "" : settings.getString("SEASON_BG_CARPET_PREFS", "");
		// The carpet is applied after the bg_tapis_1 to 5 check, so a season carpet is not limited
		// to those five.
		if (!carpet.isEmpty()) {
			backgroundPic = "bg_tapis_" + carpet + ".png";
		}

		versoneImage = "versoone_" + cardBackId + ".png";
		versomoreImage = "versomore_" + cardBackId + ".png";
		versolastImage = "versolast_" + cardBackId + ".png";

		 // Rebuilt last, so the static keys and paths follow the cardType just loaded, or 1 with
		 // null settings.
		 bastosKey = suitBastos + cardType;
		 espadasKey = suitEspadas + cardType;
		 copasKey = suitCopas + cardType;
		 orosKey = suitOros + cardType;
		
		 bastosPath = "baraja/" +bastosKey + ".png";
		 espadasPath = "baraja/" +espadasKey + ".png";
		 copasPath = "baraja/" +copasKey + ".png";
		 orosPath = "baraja/" +orosKey + ".png";
	}
	
	public void initSession(SharedPreferences settings, String scene) {
		// Ids are settled before the name, and each stores its fallback into settings.
		this.resolveGameId(settings);
		this.resolveFauthId(settings);

		int aleatoryIndex;
		if (settings != null) {
			this.playerName = settings.getString("player_name", "Guest");

			// "Guest" marks an unset name. player_name_generated replaces it, or a fresh guest
			// name when that key is absent, and the choice is stored in player_name so later
			// sessions keep it.
			if ("Guest".equals(this.playerName)) {
				playerName = settings.getString("player_name_generated", CardGameConfig.generateGuestName());

				SharedPreferences.Editor editor = settings.edit();
				editor.putString("player_name", playerName);

				editor.apply();
			}
			// Only runs with settings; with null settings this static value and playerName stay as
			// they were.
			AppConfig.accountSession = settings.getString("R_ACCOUNT_SESSION", "1");
		}
		// Options leaves the opponent and effects unchanged.
		if("Options".equals(scene)) {
			// the options screen changes nothing here
		}
		else if("Online".equals(scene)) {
			// Online play turns cafardEffect off until loadPreferences reads it again.
			this.cafardEffect = false;
		}
		else {
			// names must hold at least one entry, since Random.nextInt(0) throws
			// IllegalArgumentException.
			aleatoryIndex = new Random().nextInt(this.names.length);

			// An opponent name starting with "G_", as guest names do, is kept; an empty one or any
			// other is replaced by a random entry from names.
			if (TextUtils.isEmpty(CardGameConfig.getInstance().opponentName)
					|| !CardGameConfig.getInstance().opponentName.startsWith("G_")) {
				this.opponentName = this.names[aleatoryIndex];
			}
		}
			
	}

	public boolean isAdMenuOpenEnabled() {
		return this.adMenuOpenEnabled;
	}
	

	public boolean isAds9a3a() {
		return ads9a3a;
	}

	public boolean isPremium() {
		return premiumUser;
	}

	public boolean isAdsOnOpen() {
		return adsOnOpen;
	}

	public boolean isShowHints() {
		return showHints;
	}

	public boolean isSendChat() {
		return this.sendChat;
	}
	

	
	/**
	 * A stored player_id_generated becomes both the game and fauth ids, else a fresh UUID does.
	 * player_id_generated itself is not written, so each call without it draws a new UUID.
	 * player_name is overwritten every time.
	 */
	public void initPlayerIds(SharedPreferences prefs) {
		if(prefs == null) {
			return;
		}
		String gameId = prefs.getString("player_id_generated", CardGameConfig.generateUuid());
		
		String name = prefs.getString("player_name_generated", CardGameConfig.generateGuestName());
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("player_game_id", gameId);
		editor.putString("player_fauth_id", gameId);
		editor.putString("player_name", name);

		editor.apply();
	}


	public void setRawTotal(Number rawTotal) {
		this.rawTotal = rawTotal;
	}

	public void setLastSync(long lastSync) {
		this.lastSync = lastSync;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setAdMenuAdUnit(String adMenuAdUnit) {
		this.adMenuAdUnit = adMenuAdUnit;
	}

	public void setScoreWin(long scoreWin) {
		this.scoreWin = scoreWin;
	}

	public void setScoreDraw(long scoreDraw) {
		this.scoreDraw = scoreDraw;
	}

	public void setScoreLose(long scoreLose) {
		this.scoreLose = scoreLose;
	}

	public void setUpgradeVersion(boolean upgradeVersion) {
		this.upgradeVersion = upgradeVersion;
	}

	public void setAdClickTimes(long adClickTimes) {
		this.adClickTimes = adClickTimes;
	}

	/** Remote logAdErrorEvent: ad errors are logged as analytics events. */
	public void setLogAdErrors(boolean logAdErrors) {
		this.logAdErrors = logAdErrors;
	}

	public boolean isLogAdErrorEvent() {
		return logAdErrors;
	}

	/** Background music follows the player's sound setting (pref sound_effect). */
	public boolean isMusicEnabled() {
		return soundEffect;
	}

	/** The game screens' name for loadPreferences. */
	public void loadSettings(SharedPreferences settings) {
		loadPreferences(settings);
	}

	/** The game screens' name for initSession. */
	public void loadModeSettings(SharedPreferences settings, String scene) {
		initSession(settings, scene);
	}
}

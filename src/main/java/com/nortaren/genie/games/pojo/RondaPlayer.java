/*
 * Holds one player's state for a card game: the current hand, cards won, several counters, a list
 * of recorded scores, on-screen texts and rectangles, position and turn flags. The hand list is
 * created once and never replaced. Every dispatch method first clears it and then moves cards out
 * of the caller's deck into it, so deck and hand change together. The deal methods differ only in
 * which deck cards they choose: top cards, hand-picked codes, cards other than code 12, or cards
 * matching a reference card's code.
 */
package com.nortaren.genie.games.pojo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.utils.RondaGameConstantes;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;

public class RondaPlayer {
	
	private String name;
	/**
	 * Final and created once; getCardContainers hands out this same list, so callers such as
	 * RondaCardContainer.dispatch fill it directly.
	 */
	private final List<RondaCardContainer> cardContainers = new ArrayList<RondaCardContainer>();
	/**
	 * Boxed counters that start at 0; setters accept null, and getScore, getRonda and getTringa
	 * turn a stored null back into 0 when read.
	 */
	private Integer score = 0, darba = 0, missa = 0, ronda =0, tringa = 0;
	/**
	 * Separate running total driven by initAnimScore and addAnimScore, independent of score.
	 */
	private int animScore = 0;
	private Text textScore, textAnimScore, plname;
	private RondaCardContainer lastCardContainer;
	private RondaScore rondaScore = new RondaScore();
	private int last;
	private int last9a3a;
	/**
	 * History of values appended by addScore, kept apart from the score counter.
	 */
	private final List<Integer> scores = new ArrayList<Integer>();
	private char playerType;
	private char bdposition;
	private float pX, pY;
	private boolean actif;
	private boolean done;
	private boolean mayMove;
	private Rectangle zScore;
	private Rectangle barhand;
	private String email;
	
	
	public List<Integer> getScores() {
		return scores;
	}
	public void addScore(int score) {
		scores.add(score);
	}
	public Text getTextScore() {
		return textScore;
	}
	public void setTextScore(Text textScore) {
		this.textScore = textScore;
	}
	public Text getTextAnimScore() {
		return textAnimScore;
	}
	public void setTextAnimScore(Text textAnimScore) {
		this.textAnimScore = textAnimScore;
	}
	public int getAnimScore() {
		return animScore;
	}
	public void setAnimScore(int animScore) {
		this.animScore = animScore;
	}
	public void initAnimScore() {
		this.animScore = 0;
	}
	public void addAnimScore(int animScore) {
		this.animScore += animScore;
	}
	public String getName() {
		// Normalises the stored name on read: null becomes an empty string. Anything over 20
		// characters is cut to its first 20 and written back, so a 25-character name loses its
		// last 5 characters for good.
		if(name == null)name = "";
		if(name.length()>20) {
			name = TextUtils.substring(name, 0, 20);
		}
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<RondaCardContainer> getCardContainers() {
		return cardContainers;
	}
	public RondaCardContainer getLastCardContainer() {
		return lastCardContainer;
	}
	public void setLastCardContainer(RondaCardContainer lastCardContainer) {
		this.lastCardContainer = lastCardContainer;
	}
	public Integer getScore() {
		if(score == null){
			score = 0;
		}
		return score;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public int getLast() {
		return last;
	}
	public void setLast(int last) {
		this.last = last;
	}
	private List<RondaCardContainer> winCardContainers;
	
	

	/**
	 * Created lazily on first read; if setWinCardContainers stored null, a new empty list replaces
	 * it on the next read.
	 */
	public List<RondaCardContainer> getWinCardContainers() {
		if(winCardContainers == null){
			winCardContainers = new ArrayList<RondaCardContainer>();
		}
		return winCardContainers;
	}
	public void setWinCardContainers(List<RondaCardContainer> winCardContainers) {
		this.winCardContainers = winCardContainers;
	}
	public Integer getDarba() {
		return darba;
	}
	public void setDarba(Integer darba) {
		this.darba = darba;
	}
	public Integer getMissa() {
		return missa;
	}
	public void setMissa(Integer missa) {
		this.missa = missa;
	}
	public RondaScore getRondaScore() {
		return rondaScore;
	}
	public void setRondaScore(RondaScore rondaScore) {
		this.rondaScore = rondaScore;
	}
	public Integer getRonda() {
		if(ronda == null){
			ronda = 0;
		}
		return ronda;
	}
	public void setRonda(Integer ronda) {
		this.ronda = ronda;
	}
	public Integer getTringa() {
		if(tringa == null){
			tringa = 0;
		}
		return tringa;
	}
	public void setTringa(Integer tringa) {
		this.tringa = tringa;
	}
	public boolean isMayMove() {
		return mayMove;
	}
	public void setMayMove(boolean mayMove) {
		this.mayMove = mayMove;
	}
	public char getPlayerType() {
		return playerType;
	}
	public void setPlayerType(char playerType) {
		this.playerType = playerType;
	}
	public char getBdposition() {
		return bdposition;
	}
	public void setBdposition(char bdposition) {
		this.bdposition = bdposition;
	}
	public float getpX() {
		return pX;
	}
	public void setpX(float pX) {
		this.pX = pX;
	}
	public float getpY() {
		return pY;
	}
	public void setpY(float pY) {
		this.pY = pY;
	}
	public boolean isActif() {
		return actif;
	}
	public void setActif(boolean actif) {
		this.actif = actif;
	}
	public boolean isDone() {
		return done;
	}
	public void setDone(boolean done) {
		this.done = done;
	}
	public Text getPlname() {
		return plname;
	}
	public void setPlname(Text plname) {
		this.plname = plname;
	}
	public Text gettScore() {
		return tScore;
	}
	public void settScore(Text tScore) {
		this.tScore = tScore;
	}
	public Rectangle getBarhand() {
		return barhand;
	}
	public void setBarhand(Rectangle barhand) {
		this.barhand = barhand;
	}
	public Rectangle getzScore() {
		return zScore;
	}
	public void setzScore(Rectangle zScore) {
		this.zScore = zScore;
	}
	private Text tScore;
	
	
	
    /**
     * Leaves actif false and the counters at their 0 field defaults.
     */
    public RondaPlayer() {
		super();
	}


	/**
	 * Keeps the name as given; truncation happens only when getName is called.
	 */
	public RondaPlayer(String name) {
		super();
		this.name = name;
	}
	
	
	/**
	 * Unlike the other constructors, marks the player active.
	 */
	public RondaPlayer(char playerType,  char bdposition, float pX, float pY) {
		super();
		this.playerType = playerType;
		this.bdposition = bdposition;
		this.pX = pX;
		this.pY = pY;
		this.actif = true;
		this.score = 0;
	}




	/**
	 * Clears the hand even when the deck is rejected. A deck is accepted only when it is non-null,
	 * non-empty and its size is a multiple of NBR_CARDS_TO_DISPATCH. In that case that many cards
	 * are moved from index 0 in deck order, with no shuffle, and true is returned.
	 */
	public boolean dispatch(List<RondaCardContainer> cards) {
    	getCardContainers().clear();
    	if (cards != null && !cards.isEmpty() && cards.size()%RondaGameConstantes.NBR_CARDS_TO_DISPATCH == 0) {
    		for (int i = 0; i < RondaGameConstantes.NBR_CARDS_TO_DISPATCH; i++) {
    			getCardContainers().add(cards.get(0));
        		cards.remove(cards.get(0));
    		}
    		return true;
    	}
    	return false;
    }
    

	    /**
	     * Each pass scans the deck from the top and moves the first card whose code is 3, 11 or 6
	     * and not yet taken, so the hand follows deck order rather than this order. A pass that
	     * finds no wanted code adds nothing, and true is still returned once the size check
	     * passes.
	     */
	    public boolean dispatchTestTop(List<RondaCardContainer> cards) {
	    	boolean has3 = false, has11 = false, has6 = false;
	    	getCardContainers().clear();
	    	if (cards != null && !cards.isEmpty() && cards.size()%RondaGameConstantes.NBR_CARDS_TO_DISPATCH == 0) {
	    		for (int i = 0; i < RondaGameConstantes.NBR_CARDS_TO_DISPATCH; i++) {
	    			for (int d = 0; d < cards.size(); d++) {
		    			if(!has3 && cards.get(d).getCode()==3){
		    				getCardContainers().add(cards.get(d));
		        			cards.remove(cards.get(d));
		        			has3 = true;
		        			break;
		    			}
		    			else if (!has11 && cards.get(d).getCode()==11){
		    				getCardContainers().add(cards.get(d));
		        			cards.remove(cards.get(d));
		        			has11 = true;
		        			break;
		    			}
		    			else if (!has6 && cards.get(d).getCode()==6){
		    				getCardContainers().add(cards.get(d));
		        			cards.remove(cards.get(d));
		        			has6 = true;
		        			break;
		    			}
		    		}
	    		}
	    		return true;
	    	}
	    	return false;
	    }
	    
	    /**
	     * Same selection as dispatchTestTop, but for codes 1, 11 and 2.
	     */
	    public boolean dispatchTestBottom(List<RondaCardContainer> cards) {
	    	boolean hasAs = false, has11 = false, has2 = false;
	    	getCardContainers().clear();
	    	if (cards != null && !cards.isEmpty() && cards.size()%RondaGameConstantes.NBR_CARDS_TO_DISPATCH == 0) {
	    		for (int i = 0; i < RondaGameConstantes.NBR_CARDS_TO_DISPATCH; i++) {
	    			for (int d = 0; d < cards.size(); d++) {
		    			if(!hasAs && cards.get(d).getCode()==1){
		    				getCardContainers().add(cards.get(d));
		        			cards.remove(cards.get(d));
		        			hasAs = true;
		        			break;
		    			}
		    			else if (!has11 && cards.get(d).getCode()==11){
		    				getCardContainers().add(cards.get(d));
		        			cards.remove(cards.get(d));
		        			has11 = true;
		        			break;
		    			}
		    			else if (!has2 && cards.get(d).getCode()==2){
		    				getCardContainers().add(cards.get(d));
		        			cards.remove(cards.get(d));
		        			has2 = true;
		        			break;
		    			}
		    		}
	    		}
	    		return true;
	    	}
	    	return false;
	    }
	    
	    /**
	     * While at least 9 cards remain, the index walks past cards with code 12 before one is
	     * taken. The index is not reset between passes, and removal shifts later cards down, so it
	     * keeps pointing just past the skipped cards. For deck codes 12, 12, 4, 7, the first pass
	     * skips to index 2 and takes 4; the deck becomes 12, 12, 7, and the next pass takes 7 at
	     * index 2. Below 9 cards nothing is skipped.
	     */
	    public boolean dispatch9a3a(List<RondaCardContainer> cards, boolean isWedded) {
	    	getCardContainers().clear();
	    	int initCardNumber = 0;
	    	if (cards != null && !cards.isEmpty() && cards.size()%RondaGameConstantes.NBR_CARDS_TO_DISPATCH == 0) {
	    		for (int i = 0; i < RondaGameConstantes.NBR_CARDS_TO_DISPATCH; i++) {
	    			if(cards.size()>=9) {
	    				while(cards.get(initCardNumber).getCode()==12) {
		        			initCardNumber++;
		        		}
	    			}
	    			getCardContainers().add(cards.get(initCardNumber));
	        		cards.remove(cards.get(initCardNumber));
	    		}
	    		return true;
	    	}
	    	return false;
	    }
	    
	    
	    /**
	     * Uses the same slot rules as the static acheval dispatch in RondaCardContainer, but fills
	     * this player's hand and reports the result. It returns true once the deck passes the size
	     * check and false otherwise; without acheval it returns the plain dispatch result.
	     */
	    public boolean dispatch(List<RondaCardContainer> cards, RondaCard lastPlied,  boolean acheval, boolean shuffle) {
	    	NortarenConfig.log("dispatch", "1");
	    	if (!acheval) {
	    		return dispatch(cards);
	    	}
	    	else {
	    		NortarenConfig.log("dispatch", "2");
	    		getCardContainers().clear();
				boolean assigned;
	        	if (cards != null && !cards.isEmpty() && cards.size()%RondaGameConstantes.NBR_CARDS_TO_DISPATCH == 0) {
	        		for (int i = 0; i < RondaGameConstantes.NBR_CARDS_TO_DISPATCH; i++) {	 
	        			if(shuffle) {
		        			if (i==0) {
		        				assigned = false;
		        				for (RondaCardContainer rc : cards) {
		        					if(rc.getCode() == lastPlied.getCode()) {
		        						assigned = true;
		        						NortarenConfig.log("dispatch", "rc.getCode()="+rc.getCode());
		        						getCardContainers().add(rc);
		        						cards.remove(rc);
		        						break;
		        					}
		        				}
		        				if(assigned)
		        					continue;
		        			}
		        			if (i==1) {
		        				assigned = false;
		        				for (RondaCardContainer rc : cards) {
		        					if(rc.getCode() == lastPlied.getCode()) {
		        						assigned = true;
		        						NortarenConfig.log("dispatch", "rc.getCode()="+rc.getCode());
		        						getCardContainers().add(rc);
		        						cards.remove(rc);
		        						break;
		        					}
		        				}
		        				if(assigned)
		        					continue;
		        			}
	        			}
	        			else {
	        				if (i==0) {
		        				// Writes the top card's code into the caller's lastPlied, so slot
		        				// 2 searches for a card matching it.
		        				lastPlied.setCode(cards.get(0).getCode());
		        				NortarenConfig.log("dispatch", "rc.getCode()="+cards.get(0).getCode());
		        				getCardContainers().add(cards.get(0));
				        		cards.remove(cards.get(0));
				        		continue;
		        			}
		        			if (i==1) {
		        				assigned = false;
		        				// Breaks on the first element, so this slot takes the current top
		        				// card.
		        				for (RondaCardContainer rc : cards) {
		        					assigned = true;
		        					NortarenConfig.log("dispatch", "rc.getCode()="+rc.getCode());
		        					getCardContainers().add(rc);
		        					cards.remove(rc);
		        					break;
		        				}
		        				if(assigned)
		        					continue;
		        			}
		        			if (i==2) {
		        				assigned = false;
		        				for (RondaCardContainer rc : cards) {
		        					if(rc.getCode() == lastPlied.getCode()) {
		        						assigned = true;
		        						NortarenConfig.log("dispatch", "rc.getCode()="+rc.getCode());
		        						getCardContainers().add(rc);
		        						cards.remove(rc);
		        						break;
		        					}
		        				}
		        				if(assigned)
		        					continue;
		        			}
	        			}
	        			// Any slot not filled by a match takes the top card.
	        			NortarenConfig.log("dispatch", "rc.getCode()="+cards.get(0).getCode());
	        			getCardContainers().add(cards.get(0));
		        		cards.remove(cards.get(0));
		        		
	        		}
	        		return true;
	        	}
	    	}
	    	return false;
	    }
	    
	    
	
		@Override
		public String toString() {
			// Goes through getName, so the printed name is cut to 20 characters and a null name
			// prints as empty before the colon and score.
			return getName()+":"+getScore();
		}
		public void setLast9a3a(int last9a3a) {
			this.last9a3a = last9a3a;
			
		}
		public int getLast9a3a() {
			return this.last9a3a;
			
		}
		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		
		
}

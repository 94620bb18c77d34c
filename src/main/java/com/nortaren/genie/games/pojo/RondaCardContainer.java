/*
 * Represents one playing card by an integer code and an image file name, along with its sprites,
 * starting position and state flags, and deals cards from a shared deck into a RondaPlayer's hand.
 * The static dispatch methods take the deck list and the player's live card list and move cards
 * from one to the other, so the deck shrinks as hands are filled. The longer form falls back to
 * the plain deal unless acheval is set. When it is set, cards whose code matches a reference
 * card's code go into the first slots.
 */
package com.nortaren.genie.games.pojo;

import java.util.Collections;
import java.util.List;

import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.utils.RondaGameConstantes;

import org.andengine.entity.sprite.Sprite;

public class RondaCardContainer {

	private boolean plied;
	private boolean dispatched;
	private boolean onMove;
	private int code;
	private String fileName;
	private boolean matched;
	private String player;
	/**
	 * Boxed flags stay null until set, unlike the primitive flags above, which start false.
	 */
	private Boolean inTable;
	private Boolean actif;
	private Sprite animatedSprite;
	private Sprite animatedSpriteVerso;
	private Sprite animatedSpriteHidden;
	private Float initX;
	private Float initY;
	
	
	public boolean isOnMove() {
		return onMove;
	}


	public void setOnMove(boolean onMove) {
		this.onMove = onMove;
	}


	/**
	 * Only code and file name are set here; every flag starts false or null and every sprite is
	 * null until assigned.
	 */
	public RondaCardContainer(String fileName, int code) {
		this.fileName = fileName;
		this.code = code;
	}


	public Boolean getActif() {
		return actif;
	}


	public void setActif(Boolean actif) {
		this.actif = actif;
	}


	public Sprite getAnimatedSprite() {
		return animatedSprite;
	}


	public void setAnimatedSprite(Sprite animatedSprite) {
		this.animatedSprite = animatedSprite;
	}


	public Sprite getAnimatedSpriteVerso() {
		return animatedSpriteVerso;
	}


	public void setAnimatedSpriteVerso(Sprite animatedSpriteVerso) {
		this.animatedSpriteVerso = animatedSpriteVerso;
	}


	public Sprite getAnimatedSpriteHidden() {
		return animatedSpriteHidden;
	}


	public void setAnimatedSpriteHidden(Sprite animatedSpriteHidden) {
		this.animatedSpriteHidden = animatedSpriteHidden;
	}


	public boolean isDispatched() {
		return dispatched;
	}


	public void setDispatched(boolean dispatched) {
		this.dispatched = dispatched;
	}


	public boolean isMatched() {
		return matched;
	}


	public void setMatched(boolean matched) {
		this.matched = matched;
	}


	public boolean isPlied() {
		return plied;
	}


	public void setPlied(boolean plied) {
		this.plied = plied;
	}


	public Boolean getInTable() {
		return inTable;
	}


	public void setInTable(Boolean inTable) {
		this.inTable = inTable;
	}


	public Float getInitX() {
		return initX;
	}


	public void setInitX(Float initX) {
		this.initX = initX;
	}


	public Float getInitY() {
		return initY;
	}


	public void setInitY(Float initY) {
		this.initY = initY;
	}


	public String getFileName() {
		return fileName;
	}


	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


	public int getCode() {
		return code;
	}


	public void setCode(int code) {
		this.code = code;
	}


	public String getPlayer() {
		return player;
	}


	public void setPlayer(String player) {
		this.player = player;
	}


	/**
	 * Two containers match when their integer codes are equal, whatever their file names or flags;
	 * a null argument gives false.
	 */
	public boolean containsCardCode(RondaCardContainer cardContainer) {
		if(cardContainer == null){
			return false;
		}
		else{
			if(this.getCode() == (cardContainer.getCode())){
				return true;
			}
			else{
				return false;
			}
		}
		
	}
	
	/**
	 * Compares file names with String.equals on this card's own name, so that name must be set; a
	 * null argument gives false.
	 */
	public boolean containsFileName(RondaCardContainer cardContainer) {
		if(cardContainer == null){
			return false;
		}
		else{
			if(this.getFileName().equals(cardContainer.getFileName())){
				return true;
			}
			else{
				return false;
			}
		}
		
	}
	
	 /**
	  * Clears the player's hand before checking the deck, so a null, empty or wrongly sized deck
	  * leaves the player holding nothing. When the deck size is a multiple of
	  * NBR_CARDS_TO_DISPATCH, Collections.shuffle reorders the caller's list in place. That many
	  * cards are then taken from index 0 and removed from the deck.
	  */
	 public static void dispatch(RondaPlayer player, List<RondaCardContainer> cards) {
	    	player.getCardContainers().clear();
	    	if (cards != null && !cards.isEmpty() && cards.size()%RondaGameConstantes.NBR_CARDS_TO_DISPATCH == 0) {
	    		Collections.shuffle(cards);
	    		for (int i = 0; i < RondaGameConstantes.NBR_CARDS_TO_DISPATCH; i++) {
	    			player.getCardContainers().add(cards.get(0));
	        		cards.remove(cards.get(0));
	    		}
	    	}
	    }
	    
	    /**
	     * With acheval set, the hand is built slot by slot from the deck as ordered, with no
	     * shuffle. If shuffle is true, each of the first two slots takes the first card anywhere
	     * in the deck whose code equals lastPlied's. Any slot with no such card, and every later
	     * slot, takes the top card. For example, with lastPlied code 7 and one 7 in the deck, slot
	     * 0 takes that 7, and slot 1 finds none and takes the top card.
	     */
	    public static void dispatch(RondaPlayer player, List<RondaCardContainer> cards, RondaCard lastPlied,  boolean acheval, boolean shuffle) {
	    	NortarenConfig.log("dispatch", "1");
	    	if (!acheval) {
	    		dispatch(player, cards);
	    	}
	    	else {
	    		NortarenConfig.log("dispatch", "2");
	    		player.getCardContainers().clear();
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
		        						player.getCardContainers().add(rc);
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
		        						player.getCardContainers().add(rc);
		        						cards.remove(rc);
		        						break;
		        					}
		        				}
		        				if(assigned)
		        					continue;
		        			}
	        			}
	        			else {
	        				// Without shuffle the top card goes to slot 0 and its code is written
	        				// into lastPlied, changing the caller's object; slot 2 then looks for
	        				// another card with that code.
	        				if (i==0) {
		        				lastPlied.setCode(cards.get(0).getCode());
		        				NortarenConfig.log("dispatch", "rc.getCode()="+cards.get(0).getCode());
		        				player.getCardContainers().add(cards.get(0));
				        		cards.remove(cards.get(0));
				        		continue;
		        			}
		        			// The loop breaks on its first element, so this slot takes the current
		        			// top card when the deck is not empty.
		        			if (i==1) {
		        				assigned = false;
		        				for (RondaCardContainer rc : cards) {
		        					assigned = true;
		        					NortarenConfig.log("dispatch", "rc.getCode()="+rc.getCode());
		        					player.getCardContainers().add(rc);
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
		        						player.getCardContainers().add(rc);
		        						cards.remove(rc);
		        						break;
		        					}
		        				}
		        				if(assigned)
		        					continue;
		        			}
	        			}
	        			// Fallback for each slot not filled above: take and remove the top card.
	        			NortarenConfig.log("dispatch", "rc.getCode()="+cards.get(0).getCode());
	        			player.getCardContainers().add(cards.get(0));
		        		cards.remove(cards.get(0));
		        		
	        		}
	        		
	        	}
	    	}
	    }


		@Override
		public String toString() {
			// Joins code and file name with a dash, so code 7 with file name f prints as 7-f.
			return getCode()+"-"+getFileName();
		}
		
		
		
}

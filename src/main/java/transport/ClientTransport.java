/*
 * Client side of a byte-stream game link. One shared instance gets the game context through
 * register and the network interface through attach, which also makes it that interface's data
 * listener. Incoming bytes are read as UTF-8, split into messages and routed by type to the game
 * context; send hands bytes straight to the interface. register must come before the first message
 * arrives, and attach before any send.
 */
package transport;

import android.text.TextUtils;

import com.nortaren.bluetooth.binterface.NWDataListener;
import com.nortaren.bluetooth.binterface.NWInterface;
import com.nortaren.bluetooth.tools.IBenMultiplayerGame;

import ma.solverel.modules.utils.RondaGameConstantes;
import ma.solverel.modules.utils.RondaJSON;

public class ClientTransport implements NWDataListener,RondaGameConstantes{
	private static ClientTransport instance=new ClientTransport();
	private IBenMultiplayerGame ctxt=null;
	private NWInterface inter;

	private ClientTransport(){
		ctxt=null;
	}

	public static ClientTransport getInstance(){
		return instance;
	}

	public void register(IBenMultiplayerGame ctxt){
		this.ctxt=ctxt;
	}
	
	public void attach(NWInterface inter){
		this.inter=inter;
		this.inter.registerDataListener(this);
	}
	
	public void send(final byte[] bytes){
		inter.send(bytes);
	}

	public void receive(byte[] bytes) {
		if(bytes==null){return;}
		try{
			String str=new String(bytes, "UTF-8");

			if(TextUtils.isEmpty(str)){return;}

			// One read may carry several messages joined by ";;", and each is handled in the order
			// it came.
			String[] oo = str.split(";;");
			for (String s:oo){
				handleMsg(s);
			}
		}catch(Exception e){e.printStackTrace();}
	}

	private void handleMsg(final String str) {
		RondaJSON rjs=RondaJSON.unpersist(str);
		// Type 0 is the first deal: the rest of the deck is given before the hands, and it passes
		// true where type 1, a later deal, passes false.
		if(rjs.type==0) {
			ctxt.onIStartGame(rjs);
			ctxt.onIDispatchRestCards(rjs.restcards);
			ctxt.onIDispatchCardsClient(rjs.servercards, rjs.clientcards, true);
		}
		else 
		if(rjs.type==5) {
			ctxt.playerMove();
		}else 
		if(rjs.type==3 || rjs.type==4) {
			ctxt.interceptmove(rjs);
		}else 
		if(rjs.type==1) {
			ctxt.onIDispatchCardsClient(rjs.servercards, rjs.clientcards, false);
		}else 
		if(rjs.type==2) {
			ctxt.onIGameOver();
		}else if(rjs.type==11) {
			ctxt.onReceiveChatMessage(rjs.chatmessage);
		}else if(rjs.type==12){
			ctxt.askReplay();
		}else if(rjs.type==9){
			ctxt.claimPendingCapture();
		}
	}

}

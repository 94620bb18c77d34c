/*
 * Host side of the same link: a shared instance, given the game context by register and the
 * interface by attach, turns each received byte array into a single RondaJSON and routes it by
 * type to the game context. It does not split on ";;", and it handles types 13 and 14 but not 0, 1
 * or 2; other types are dropped.
 */
package transport;

import com.nortaren.bluetooth.binterface.NWDataListener;
import com.nortaren.bluetooth.binterface.NWInterface;
import com.nortaren.bluetooth.tools.IBenMultiplayerGame;

import ma.solverel.modules.utils.RondaGameConstantes;
import ma.solverel.modules.utils.RondaJSON;
import reporting.ErrorReporter;

public class ServerTransport implements NWDataListener,RondaGameConstantes{
	private static ServerTransport instance=new ServerTransport();
	private IBenMultiplayerGame ctxt=null;
	private NWInterface inter;

	private ServerTransport(){
		ctxt=null;
	}

	public static ServerTransport getInstance(){
		return instance;
	}

	public void register(IBenMultiplayerGame ctxt){
		this.ctxt=ctxt;
	}

	public void attach(NWInterface inter){
		this.inter=inter;
		this.inter.registerDataListener(this);
	}
	
	public void send(byte[] bytes){
		inter.send(bytes);
	}

	@Override
	public void receive(byte[] bytes) {
		RondaJSON rjs=RondaJSON.unpersist(bytes);
		if(rjs.type==5) {
			ctxt.playerMove();
		}else 
		if(rjs.type==3 || rjs.type==4) {
			ctxt.interceptmove(rjs);
		}else if(rjs.type==11) {
			ctxt.onReceiveChatMessage(rjs.chatmessage);
		}else if(rjs.type==12){
			ctxt.askReplay();
		}else if(rjs.type==9){
			ctxt.claimPendingCapture();
		}else if(rjs.type==13){
			ctxt.askReplayStartGame();
		}else if(rjs.type==14){
			// Only the type 14 call is wrapped, so its exception goes to the error reporter
			// instead of out of receive.
			try{
				ctxt.onNewDispatch();
			}catch (Exception e) {
				ErrorReporter.getInstance().report(e);
			}
		}
	}
 
}

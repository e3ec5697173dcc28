package ralleren.ncs.taxiride;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.IMessageListener;
import ralleren.ncs.bluebamboo.StringUtil;
import ralleren.ncs.taximeter.messages.ByteArray;
import ralleren.ncs.taximeter.messages.CreditCardDataMessage;
import ralleren.ncs.taximeter.messages.MessageId;
import ralleren.ncs.taximeter.messages.MeterBusyNotBusy;
import ralleren.ncs.taximeter.messages.MeterFailureStateChangeMessage;
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taximeter.messages.MeterRunningFare;
import ralleren.ncs.taximeter.messages.MeterStateChangeMessage;
import ralleren.ncs.taximeter.messages.MeterStatsData;
import ralleren.ncs.taximeter.messages.MeterStatus;
import ralleren.ncs.taximeter.messages.MeterTripData;
import ralleren.ncs.taximeter.messages.PrinterStatus;
import ralleren.ncs.taximeter.messages.VeriFonePaymentData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TaxiRideService extends Service {
	
	protected static final ArrayList<DatagramPacket> out_msg_list = new ArrayList<DatagramPacket>(); 
	static InetAddress PIM_Address;
	static InetAddress METER_Address;
	
    public static boolean isNetworkReachable = false;
    protected static String packetRcvd;
    
    public static Map<String, IMessageListener> msg_listeners = new ConcurrentHashMap<String, IMessageListener>();

	
    static String url_TaxiRide_PIM = "192.168.43.255";
    static String url_TaxiRide_METER = "192.168.43.255"; 
    static int PIM_PORT_SEND = 4442;
	static int PIM_PORT_RECEIVE = 4445; 
	static int METER_PORT_RECEIVE = 4440;
	static int METER_PORT_SEND = 4450; 
    static DatagramSocket sending_socket = null;
    static DatagramSocket receiving_socket_PIM = null;
    static DatagramSocket receiving_socket_METER = null;
    static DatagramSocket socket_meter= null;
    private Timer queryTripDataTimer = new Timer(); 
    private TimerTask queryTripDataTask;
    private static boolean isMeterON=false;
    private static boolean meterSupportsAutoFareUpdate=false;
    private final TaxiRideBinder taxiRideBinder = new TaxiRideBinder();   
    private Thread msgSenderThread, msgReceiverThread_PIM, msgReceiverThread_METER;
    private static ConnectivityManager cnn;
    
    public static enum DeviceType {PIM, METER};
    
    
    
 // Constructor
    public TaxiRideService() {
       super(); 
    }  
    
    
    public static boolean connectToPIM(String url_TaxiRide_PIM) {
    	try {
	    	InetAddress addresses[] = InetAddress.getAllByName(url_TaxiRide_PIM);
	    	if (addresses.length>0) {
	    		PIM_Address = addresses[0];
	            if (sending_socket == null) 
	            	sending_socket = new DatagramSocket();
               
	            if (receiving_socket_PIM==null)  
	            		receiving_socket_PIM = new DatagramSocket(PIM_PORT_RECEIVE);
            
	            isNetworkReachable=true;
            	return true;
	    	}
	    	else
	    		return false;
    	}
    	catch (Exception e) {
    		return false;
    	}
    } 
    
    
    public static boolean connectToMeter(String url_TaxiRide_MTR) {
    	try {
	    	InetAddress addresses[] = InetAddress.getAllByName(url_TaxiRide_MTR);
	    	if (addresses.length>0) {
	    		METER_Address = addresses[0];
	            if (sending_socket == null) 
	            	sending_socket = new DatagramSocket();
               
	            if (receiving_socket_METER==null)  
	            		receiving_socket_METER = new DatagramSocket(METER_PORT_RECEIVE);
            
	            isNetworkReachable=true;
            	return true;
	    	}
	    	else
	    		return false;
    	}
    	catch (Exception e) {
    		return false;
    	}
    }
     

    private final Runnable receiver_Runnable_PIM = new Runnable(){
    	@Override
         public void run() {
          
    		Thread.currentThread().setName("Receiver_PIM");
    		
			while(!Thread.interrupted())
            	{
                try {
                    final byte[] recv_data = new byte[4096];
                    final DatagramPacket receive = new DatagramPacket (recv_data,4096);
                    receive.setLength(4096);
                    
                	receiving_socket_PIM.receive(receive);
                	Log.w("Bytes from PIM", new String(receive.getData()));
                	
                	packetRcvd = MessageReader.getPIMMessage(receive);
                	
                	if (packetRcvd  != null) {
                		TaxiRideMessageHandler handler = new TaxiRideMessageHandler(packetRcvd); 
                		PIM_TaxiRide taxiRideMsg = handler.parse();
                		
                		for( IMessageListener observer : ralleren.ncs.taxiride.TaxiRideService.msg_listeners.values() ){
                            observer.receivedTaxiRideData(taxiRideMsg);
                        }
                	}
                }
        
                catch (Exception e){
                	Log.e("[TaxiRideService][run]", String.valueOf(e.getMessage()));
                	if (receiving_socket_PIM == null || receiving_socket_PIM.isClosed())
                		break;
                }
            }
        }
    };

    
    
    private final Runnable receiver_Runnable_METER = new Runnable(){
    	@Override
        public void run() {

    		Thread.currentThread().setName("Receiver Taxi_Meter");
    		byte[] byteFFData= new byte[1024];
    		ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
    		DatagramPacket packet = new DatagramPacket(byteBuffer.array(), 1024);
    		
			while(!Thread.interrupted()) {
				try {
					byteBuffer.clear();
					packet.setData(byteBuffer.array());
					int totalMsgBytesRead=3;
					int headerByteCount=3;
					
					do {
						receiving_socket_METER.receive(packet);
						headerByteCount=headerByteCount-packet.getLength();
					} while(packet.getLength()<headerByteCount);
				
					int dataBlockSize =  Integer.parseInt(StringUtil.returnString(byteBuffer.get(2))) + 2; 
					byteBuffer.position(0);  
					
					byteBuffer.get(byteFFData, 0, 3);
					int blockTypeHeaderByteSize=3;
					
					do{
						int available = packet.getOffset()+packet.getLength()-byteBuffer.position();
						if(available>=dataBlockSize)
							byteBuffer.get(byteFFData, blockTypeHeaderByteSize, dataBlockSize);
						else {
							byteBuffer.get(byteFFData, blockTypeHeaderByteSize, available);
							packet.setData(byteBuffer.array(), byteBuffer.position(), byteBuffer.capacity()-byteBuffer.position());
							receiving_socket_METER.receive(packet);
						}
						totalMsgBytesRead = byteBuffer.position()-blockTypeHeaderByteSize;
						dataBlockSize = dataBlockSize-totalMsgBytesRead;
						blockTypeHeaderByteSize+=totalMsgBytesRead;
						
					} while(dataBlockSize>0);
				
					
					byte[] msgBytes = new byte[byteBuffer.position()];
					System.arraycopy(byteFFData, 0, msgBytes, 0, byteBuffer.position());

					if (msgBytes.length > 0) {
						Log.w("Bytes from Meter", ByteArray.byteArrayToHexString(msgBytes) + 
								"  -  " + new String (msgBytes, "utf-8"));
						
						if (msgBytes[1] != 0x5A) {
							sendBytesToTaxiRide(MessageId.METER_ACKNOWLEDGEMENT, DeviceType.METER);
							
							MeterMessage meterMsg=null;
							
							if (msgBytes[1] == 0x43)
								meterMsg  =  new CreditCardDataMessage(msgBytes);
							
							else if (msgBytes[1] == 0x4A)
								meterMsg = new  MeterStatus(msgBytes);
									
							else if (msgBytes[1] == 0x41)
								meterMsg = new MeterStateChangeMessage(msgBytes, "TaxiMeter");
									
							else if (msgBytes[1] == 0x42)
								meterMsg = new MeterFailureStateChangeMessage(msgBytes);
									
							else if (msgBytes[1] == 0x4B)
								meterMsg = new MeterTripData(msgBytes);
									
							else if (msgBytes[1] == 0x68) {
								meterSupportsAutoFareUpdate=true;
								meterMsg = new MeterRunningFare(msgBytes);
							}
									
							else if (msgBytes[1] == 0x4C)
								meterMsg = new MeterBusyNotBusy(msgBytes); 
									
							else if (msgBytes[1] == 0x46) {
									meterMsg = new PrinterStatus(msgBytes); 
							}
							
							else if (msgBytes[1] == 0x4F) {
									meterMsg = new MeterStatsData(msgBytes); 
							}
							
							else if (msgBytes[1] == 0x70) {
								// no message is built for this id
							}
							
							else if (msgBytes[1] == 0x33)
								meterMsg = new VeriFonePaymentData(msgBytes, "3");
							
							else if (msgBytes[1] == 0x34)
								meterMsg = new VeriFonePaymentData(msgBytes, "4");
							
							else if (msgBytes[1] == 0x37)
								meterMsg = new VeriFonePaymentData(msgBytes, "7");
							
							else if (msgBytes[1] == 0x38)
								meterMsg = new VeriFonePaymentData(msgBytes, "8");
							
							else if (msgBytes[1] == 0x39)
								meterMsg = new VeriFonePaymentData(msgBytes, "9");
							
							else if (msgBytes[1] == 0x0A)
								meterMsg = new VeriFonePaymentData(msgBytes, "10");
							
							if (meterMsg != null) {
								for( IMessageListener observer : msg_listeners.values() ){
									observer.receivedMeterMessage(meterMsg); 
								}
							}
							
							if (msgBytes[1] == 0x41) { 
								try {
									if (Character.toString(((MeterStateChangeMessage) meterMsg).getState()).equalsIgnoreCase("0"))
											isMeterON=false;
									else if (Character.toString(((MeterStateChangeMessage) meterMsg).getState()).equalsIgnoreCase("1")) {
											isMeterON=true; 
											queryMeterTripData();
									}
									else if (Character.toString(((MeterStateChangeMessage) meterMsg).getState()).equalsIgnoreCase("2"))
											queryMeterTripData();	
								} catch (Exception e) {}
							}
							
							else if (msgBytes[1] == 0x4B) { 
								try {
									if (queryTripDataTask != null)  {
										queryTripDataTask.cancel();
										queryTripDataTimer.purge();
									}
										if (isMeterON && !meterSupportsAutoFareUpdate){
											queryTripDataTask = new TimerTask() {
												public void run() {
													queryMeterTripData();
												}
											};
										queryTripDataTimer.schedule(queryTripDataTask, 3000);
									}
										
								} catch (Exception e) {}
							} 
						} 
					}
				}
				catch (Exception e){ 
					LogExceptionMSG("[TaxiRideService][run]" + e.getMessage());
					Log.e("[TaxiRideService][run]",String.valueOf(e.getMessage()));
				}
			}	
    			try {
    				if (receiving_socket_METER!=null) {
    					receiving_socket_METER.close();
    					receiving_socket_METER = null;
    				}
    				
    			} catch (Exception ex) {
    				Log.e("[TaxiRideService][run]",ex.getMessage());
    			}
    	}
     }; 
    
	 public static class MessageReader { 
		 	static int bytesRead;
		 	static String[] msgArray;
		 	static String rcvdString;
		 	static String messageRecieved;
		 	int messageId; 
	    	
		 	public static String getPIMMessage ( DatagramPacket receive) { 
				bytesRead = receive.getLength();
				byte[] message = new byte[bytesRead];
				System.arraycopy(receive.getData(), 0, message, 0, bytesRead);
				messageRecieved="";
				rcvdString = new String(message);
				msgArray = rcvdString.split(Character.toString('\u0004')); 

				try { 
					messageRecieved = msgArray[0]; 
					rcvdString = null;                	
				}  
				catch (Exception e) { 
					e.printStackTrace();
				}

				return messageRecieved;
			}
		 	
		 	public static byte[] getMeterMessage ( DatagramPacket receive) { 
				bytesRead = receive.getLength();
				byte[] message = new byte[bytesRead];
				System.arraycopy(receive.getData(), 0, message, 0, bytesRead); 

				
				return message;
			}
	}
   
    
    private void LogExceptionMSG(String msg) {
    	for( IMessageListener observer : AVL_Service.msg_listeners.values() ){
    		observer.LogException(msg);
        }
    }
    

    public void queryMeterTripData(){

		try {
			/* Query Meter Trip Data */
			byte[] qryMtrTripData = new byte[5];
			qryMtrTripData[0] = 0x02;
			qryMtrTripData[1] = 0x44;									// 'D'
			qryMtrTripData[2] = 0x00;
			qryMtrTripData[3] = (byte) calculateBlockChecksum(new byte[]{0x02, 0x44, 0x00});	// Checksum
			qryMtrTripData[4] = 0x03;
			
	    	sendBytesToTaxiRide(qryMtrTripData, DeviceType.METER);
	    	Log.w(this.getClass().getSimpleName(), 
	    			"Bytes To Meter: " + ByteArray.byteArrayToHexString(qryMtrTripData));
    	} 
		catch (Exception e) {
    		 for( IMessageListener observer : AVL_Service.msg_listeners.values() ){
         		observer.exception("[TaxiRideService][queryMeterTripData][" + e.getMessage() + "]");
             }
	   	}
	  }
	  
	  
	  protected int calculateBlockChecksum(byte[] bytes) {
			int checksum = 0;

			try { 
				Log.w(this.getClass().getSimpleName(),
						"Calculating - Block Checksum Data: " + ByteArray.byteArrayToHexString(bytes));
					for (int i = 0; i < bytes.length; i++) {
						checksum = checksum ^ bytes[i];
					}
		  
			} catch (Exception e)
		  	{
		  		 for( IMessageListener observer : AVL_Service.msg_listeners.values() ){
		      		observer.exception("[TaxiRideService][calculateBlockChecksum][" + e.getMessage() + "]");
		          }
		  	}
		
			return checksum;
	  }
    
    private final Runnable sender_Runnable = new Runnable() {
	   	 @Override
	    public void run() {
	     	 while(!Thread.interrupted()) {

		          try {
		              	 if (isNetworkConnected()) {
		              		 
		              		 synchronized(out_msg_list) {
		              			 if(out_msg_list.isEmpty()) {
		                	 	     out_msg_list.wait();
		                     	}
		              			 else {
		              				// one packet per pass
		              				Iterator<DatagramPacket> iterator = out_msg_list.iterator();
		              				if (iterator.hasNext()) {
		              					final DatagramPacket dp = iterator.next();
		              					 synchronized(Thread.currentThread()) {
		              						Thread.currentThread().wait(500);
		              					 }
		              					 
		              					 sending_socket.send(dp);  
		              					 
		              					if (network_exception || !isNetworkReachable) { 
		              						network_exception = false;
		              						isNetworkReachable = true; 
		              					}
		              					
		              					if (dp.getPort()==(TaxiRideService.METER_PORT_SEND)) {
		              						Log.w("Bytes to   Meter", ByteArray.byteArrayToHexString(dp.getData()));
		              					}
		              					else 
		              						Log.w("Bytes to   PIM", new String(dp.getData()));
		              					
		              					out_msg_list.remove(dp);
		              				}
		              				 
		              				out_msg_list.notifyAll();
		              				out_msg_list.wait(500);
		              			 } 
                       	}
		              	} 
			            else if (isNetworkReachable) {
			               	for( IMessageListener observer : AVL_Service.msg_listeners.values() ) {
					          	observer.exception("[Connectivity Stopped][" + out_msg_list.size() + " msgs in queue to SDHS | sender_Runnable_PIM] ");
					        }
			               	 
			               	isNetworkReachable = false;
			            }
		          } 
			      catch (InterruptedException e) {
			    	  break;
			      }
			      catch (Exception e) { 
			      } 
	         }
	    }
    };
    
    
    private boolean network_exception = false;
    
    private void sendBytesToTaxiRide(byte[] bytesToSend, DeviceType deviceType) {
    	
    	if (deviceType == DeviceType.PIM) {
    		DatagramPacket outPacket_TaxiRide = new DatagramPacket(bytesToSend, bytesToSend.length, 
					PIM_Address, PIM_PORT_SEND);
    		synchronized(out_msg_list) {
           		out_msg_list.add(outPacket_TaxiRide);
           		out_msg_list.notifyAll();
           	}
    	}
    	else if (deviceType == DeviceType.METER) {
    		DatagramPacket outPacket_TaxiMeter = new DatagramPacket(bytesToSend, bytesToSend.length, 
					METER_Address, METER_PORT_SEND);
    		synchronized(out_msg_list) {
           		out_msg_list.add(outPacket_TaxiMeter);
           		out_msg_list.notifyAll();
           	}
    	}
    }
  
    
    public Boolean unlockMeter() {
        sendBytesToTaxiRide(MessageId.UNLOCK_METER, DeviceType.METER);
        Log.w(this.getClass().getSimpleName(), 
    			"Bytes To Meter --> " + ByteArray.byteArrayToHexString(MessageId.UNLOCK_METER));

        return true;
    }
    
    
    public Boolean lockMeter() {
        sendBytesToTaxiRide(MessageId.LOCK_METER, DeviceType.METER);
        Log.w(this.getClass().getSimpleName(), 
    			"Bytes To Meter --> " + ByteArray.byteArrayToHexString(MessageId.LOCK_METER));
    	
    	return true;
    }
    
    
    @Override
    public void onDestroy() {
        try {
        	synchronized(out_msg_list) {
    			out_msg_list.clear();
    			out_msg_list.notifyAll();
    		}
    	
       		
        	if (msgReceiverThread_PIM != null)
        		msgReceiverThread_PIM.interrupt();
        	if (msgSenderThread != null)
        		msgSenderThread.interrupt();
        	if (msgReceiverThread_METER != null)
        		msgReceiverThread_METER.interrupt();
        	
        	queryTripDataTimer.cancel();
        	
        } catch (Exception e) { e.printStackTrace(); }
        
      super.onDestroy();
    }

    

    public boolean isNetworkConnected() {
    	try {
	    	cnn = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	    	
	    	if (cnn.getActiveNetworkInfo() != null) {
	    		if (cnn.getActiveNetworkInfo().isConnected()) {
		    		return true;
		    	}
	    	}
	    	
    	} catch (Exception e) { e.printStackTrace(); }
    	
    	return false;
    }
    
    public class TaxiRideBinder extends Binder {
		
    	public void addMessageListener(final IMessageListener recv_listener) { 
    		if (!ralleren.ncs.taxiride.TaxiRideService.msg_listeners.containsKey(recv_listener.getName())) {
    			ralleren.ncs.taxiride.TaxiRideService.msg_listeners.put(recv_listener.getName(), recv_listener);
    	
    			Log.w(this.getClass().getSimpleName(), "Added new Message Listener.  Count: " + 
    					ralleren.ncs.taxiride.TaxiRideService.msg_listeners.size());
    		}
    		else {
    			ralleren.ncs.taxiride.TaxiRideService.msg_listeners.remove(recv_listener.getName());
    			ralleren.ncs.taxiride.TaxiRideService.msg_listeners.put(recv_listener.getName(), recv_listener);
    			
    			Log.w(this.getClass().getSimpleName(), "Message Listener already exists.  Count: " + 
    					ralleren.ncs.taxiride.TaxiRideService. msg_listeners.size());
    		}
		}
    	
		
    	public void removeMessageListener(IMessageListener listener) {
			if (ralleren.ncs.taxiride.TaxiRideService.msg_listeners.containsKey(listener.getName())) {
				ralleren.ncs.taxiride.TaxiRideService.msg_listeners.remove(listener.getName());
    
				Log.w(this.getClass().getSimpleName(), 
        		"Removed IMessageListener.  Count: " + ralleren.ncs.taxiride.TaxiRideService.msg_listeners.size());
    		}
			else
				Log.w(this.getClass().getSimpleName(), 
		        		"IMessageListener is not a listener.  Count: " + ralleren.ncs.taxiride.TaxiRideService.msg_listeners.size());
		}
		
	
		
    
		public void sendMessageToTaxiRide(String message, DeviceType deviceType) {
			String temp = message + '\u0004';
			byte[] bytesToSend = temp.getBytes();
			
			sendBytesToTaxiRide(bytesToSend, deviceType);
		}
    
    
		public void sendMessageToTaxiRide(byte[] bytesToSend, DeviceType deviceType) {			
			sendBytesToTaxiRide(bytesToSend, deviceType);
		}
    
    	public void clearMsgQueues() {
			synchronized(out_msg_list) {
				out_msg_list.clear();
				out_msg_list.notifyAll();
			}
    	}
    }; 

    @Override
    public IBinder onBind(Intent intent) {
        for( IMessageListener observer : ralleren.ncs.AVL_Service.msg_listeners.values() )
        	 observer.exceptionToast("TAXIRIDE CONNECTED");
        
        return taxiRideBinder;
    }
    
   
    @Override
    public boolean onUnbind (Intent intent) {
           	
        for( IMessageListener observer : ralleren.ncs.AVL_Service.msg_listeners.values() )
        	observer.exceptionToast("TAXIRIDE DISCONNECTED");
        
    	return super.onUnbind(intent);
    }
    
    
    @Override
    public int onStartCommand (final Intent intent, int flags, int startId) {
    	    new Thread() {
 		        public void run() {  
 		        	try {
 		        		setName("onTaxiRideServiceStart");
 		        		
 		        		if (connectToPIM(AVL_Service.pref.getString("url_TaxiRide_PIM", url_TaxiRide_PIM))) {
 		        			
 		        			if (msgReceiverThread_PIM==null || msgReceiverThread_PIM.getState()==Thread.State.TERMINATED) 
 		        				msgReceiverThread_PIM=new Thread(null, receiver_Runnable_PIM,"TaxiRide_PIM_Receiver_Thread"); 
 		 		        	
 		        			if (msgReceiverThread_PIM.getState()==Thread.State.NEW) 
 		        				msgReceiverThread_PIM.start(); 

 		        			if (msgSenderThread==null || msgSenderThread.getState()==Thread.State.TERMINATED)
 		        				msgSenderThread=new Thread(null, sender_Runnable,"TaxiRide_Sender_Thread");;
 		        			
 		        			if (msgSenderThread.getState()==Thread.State.NEW)
 		        				msgSenderThread.start();
 		        			
 		        		}
 		        		
 		        		if (connectToMeter(AVL_Service.pref.getString("url_TaxiRide_METER", url_TaxiRide_METER))) {
 		        			if (msgReceiverThread_METER==null || msgReceiverThread_METER.getState()==Thread.State.TERMINATED) 
 		        				msgReceiverThread_METER = new Thread(null, receiver_Runnable_METER,"TaxiRide_METER_Receiver_Thread");
 		   		        	
 		        			if (msgReceiverThread_METER.getState()==Thread.State.NEW) 
 		        				msgReceiverThread_METER.start(); 
 		        			
 		        			if (msgSenderThread==null || msgSenderThread.getState()==Thread.State.TERMINATED)
 		        				msgSenderThread=new Thread(null, sender_Runnable,"TaxiRide_Sender_Thread");;
 		        			
 		        			if (msgSenderThread.getState()==Thread.State.NEW)
	        					msgSenderThread.start();
 		        			
 		        			if (AVL_Service.SDEnableMeterLocking)
	        					lockMeter();
 		        			else 
 		        				unlockMeter();
 		        		}
 		        		
 		        	} catch (Exception e){} 
 		        } 
 		   }.start();
    	return Service.START_STICKY;
    }

}

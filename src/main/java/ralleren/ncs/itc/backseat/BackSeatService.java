package ralleren.ncs.itc.backseat;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.TaxiPlexer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class BackSeatService extends Service
{
	public static enum DeviceType
	{
		PIM, METER;
	}
	
	private final BackSeatBinder backSeatBinder = new BackSeatBinder();
	//PIm CONNECTION

	BroadcastReceiver wifiFinderReceiver;

	private static Thread msgReceiverThread_PIM;
	private static Thread msgSenderThread_PIM;
	protected static final Map<Long, byte[]> out_msg_list = new ConcurrentHashMap<Long, byte[]>();
	protected static String packetRcvd;

	public static List<BackSeatMessage> msg_listeners = new CopyOnWriteArrayList<BackSeatMessage>();

	private static long ackMsgTag = Long.MIN_VALUE;

	public static InetAddress BackSeat_Address = null;

	static int BACKSEAT_PORT = 4442;

	static DatagramSocket BackSeatSocket = null;
	public static boolean backseat_connection_error = true;

	private static Timer timerForBackSeatAddress = new Timer();
	private static TimerTask timertaskForBackSeatAddress = null;

	private Timer pimStatusCheckerScheduler = new Timer();
	private TimerTask pimStatusCheckerTimerTask;

	private void updateBackSeatConnectionStatus(){
		try {
			if (!TaxiPlexer.taxiPlexer.isSwiperConnected) TaxiPlexer.taxiPlexer.sendSwiperStatusInquiryRequestToBackSeat();
			if (null != pimStatusCheckerTimerTask) {
				pimStatusCheckerTimerTask.cancel();
				pimStatusCheckerScheduler.purge();
			}

			// Reports the PIM connection as lost unless another discovery message arrives within 35 seconds
			pimStatusCheckerTimerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					backseat_connection_error = true;
					BackSeatService.BackSeat_Address = null;
					for (BackSeatMessage backSeatMessage : msg_listeners){
						backSeatMessage.ITCBackseatConnectionStatus(false);
					}
					TaxiPlexer.taxiPlexer.ShowCustomToast("PIM app connection Lost", -1, true);
					TaxiPlexer.taxiPlexer.mTTS.speak("PIM app connection Lost", TextToSpeech.QUEUE_ADD, null);
				}
			};

			pimStatusCheckerScheduler.schedule(pimStatusCheckerTimerTask, 35000);
		} catch (Exception e)
		{
            e.printStackTrace();
		}
	}
		
	public static class MessageReader
	{
		protected static Map<String, String> msg_tag = new HashMap<String, String>();
		static int bytesRead;
		static String rcvdString, messageRecieved;
		static String[] msgArray;
		int messageId;
		
		public static String getPIMMessage(DatagramPacket packet)
		{
			bytesRead = packet.getLength();
			byte[] tempdata = new byte[bytesRead];
			System.arraycopy(packet.getData(), 0, tempdata, 0, bytesRead);
			messageRecieved = "";
			rcvdString = new String(tempdata);
			msgArray = rcvdString.split(Character.toString('\u0004'));
			try
			{
				messageRecieved = msgArray[0];
				rcvdString = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return messageRecieved;
		}
	}
	private final Runnable receiver_Runnable_PIM = new Runnable()
	{
		@Override
		public void run()
		{
			Thread.currentThread().setName("Receiver_PIM");
			while(!Thread.interrupted())
			{
				try
				{
					DatagramPacket muticastPacket = new DatagramPacket(new byte[4096], 4096);
					muticastPacket.setLength(4096);
					BackSeatSocket.receive(muticastPacket);
					Log.w("Bytes from PIM", muticastPacket.getLength() + " bytes");

					packetRcvd = MessageReader.getPIMMessage(muticastPacket);
					if (packetRcvd != null)
					{
						JSONObject object = new JSONObject(packetRcvd);
						//check for packets which hasn't json parameters.
						if (object.has("MessageType"))
						{
							if (object.getInt("MessageType") == BackSeatMessageType.IP_TO_FROM_BACKSEAT)
							{
								if (!object.has("whichIP"))
								{
									try
									{
										InetAddress[] resolvedAddresses = InetAddress.getAllByName(object.getString("ipAddress"));
										if (resolvedAddresses.length > 0)
										{
											if (object.has("vehicleNumber") && object.getString("vehicleNumber")
													.equalsIgnoreCase(AVL_Service.pref.getString("VehicleID", "0")))
											{
												BackSeat_Address = resolvedAddresses[0];

												if (backseat_connection_error)
												{
													backseat_connection_error = false;
													for (BackSeatMessage msg_listener : msg_listeners)
													{
														msg_listener.ITCBackseatConnectionStatus(true);
													}
												}
												updateBackSeatConnectionStatus();

												TaxiPlexer.taxiPlexer.updateSwiperStatus();
											}
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							}
							else if (object.getInt("AckType") == 0)//process only message.
							{
								if (object.getInt("MessageType") != BackSeatMessageType.RECEIVE_BANNER_MESSAGE_FROM_PIM) {
									object.put("AckType", 2);
									byte[] ackToSend = (object.toString() + Character.toString('\u0004')).getBytes();
									synchronized (out_msg_list) {
										out_msg_list.put(ackMsgTag++, ackToSend);
										out_msg_list.notifyAll();
									}
								}

								if (object.has("vehicleNumber") && object.getString("vehicleNumber").equalsIgnoreCase(AVL_Service.pref.getString("VehicleID", "0")))
								{
									if (object.getInt("MessageType") == BackSeatMessageType.BACKSEAT_TIP_UPDATE)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receiveTipFromBackSeat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.BACKSEAT_DROP_OFF_ADDRESS)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receiveDropOffAddressFromBackSeat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.BACKSEAT_PAYMENT_METHOD_UPDATE)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivePaymentMethodSelectionFromBackSeat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.BACKSEAT_PROMO_CODE_UPDATE)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivePromoCodeFromBackSeat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.BACKSEAT_REQUEST_CLOSE_PAYMENT_REQUEST)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedClosePaymentRequestFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.BACKSEAT_PAYMENT_SUCCESS_FOR_INGENICO)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receiveIngenicoPaymentSuccessfulFromBackSeat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.CREDIT_CARD_INFO_UPDATE)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receiveCreditCardInfoFromBackSeat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_BACKSEAT_UPDATE_REQUIRED)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receiveBackseatUpdateRequiredFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_DECRYPTED_CARD_DATA)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedDecryptedCardDataFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_SWIPE_RESPONSE)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedSwipeResponseFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_PRE_AUTH_RESPONSE)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedPreAuthResponseFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_PRE_PAY_SALE_RESPONSE)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedPrePaySaleResponseFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_SWIPE_REQUEST_CANCELLED_BY_PASSENGER)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedSwipeCancelledResponseFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_INGENICO_CONNECTIVITY_STATUS)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedIngenicoConnectivityStatusFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_SHUT_DOWN_CALL)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedShutDownCallFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_METER_DATA)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedMeterDataFromBackseat(object);
										}
									}
									else if (object.getInt("MessageType") == BackSeatMessageType.RECEIVE_BANNER_MESSAGE_FROM_PIM)
									{
										for (BackSeatMessage msg_listener : msg_listeners)
										{
											msg_listener.receivedBannerMessageFromBackseat(object);
										}
									}
								}
							}
							else if (object.getInt("AckType") == 2)
							{
								//remove msgTag from list of outgoing messages.
								synchronized (out_msg_list)
								{
									for (Map.Entry<Long, byte[]> entry : out_msg_list.entrySet())
									{
										if (object.getLong("MsgTag") == entry.getKey())
											out_msg_list.remove(entry.getKey());
									}
									out_msg_list.notifyAll();
								}
							}
						}
					}

				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	};

	private boolean network_exception = false;

	private final Runnable sender_Runnable = new Runnable()
	{
		@Override
		public void run()
		{
			while(!Thread.interrupted())
			{
				try
				{
					synchronized (out_msg_list)
					{
						if (!out_msg_list.isEmpty())
						{
							if (BackSeat_Address != null)
							{
								Long minMsgTag = Collections.min(out_msg_list.keySet());
								byte[] dataToSend = out_msg_list.get(minMsgTag);

								DatagramPacket multicast_MessageHandler = new DatagramPacket(dataToSend, dataToSend.length, BackSeat_Address, BACKSEAT_PORT);

								BackSeatSocket.send(multicast_MessageHandler);

								if (network_exception)
								{
									network_exception = false;
								}

								String temp = new String(multicast_MessageHandler.getData());
								Log.w("Bytes to PIM", temp.length() + " bytes");
								JSONObject object = new JSONObject(temp);
								if (object.has("AckType"))
								{
									// Acknowledgements are sent once; other messages stay queued until acknowledged
									if (object.getInt("AckType") == 2)
									{
										out_msg_list.remove(minMsgTag);
									}
								}
							}
							
							out_msg_list.notifyAll();
							out_msg_list.wait(3000);
						}
					}
				}
				catch (IOException ioe)
				{
					backseat_connection_error = true;
				}
				catch (InterruptedException ie)
				{
					Thread.currentThread().interrupt();
				}
				catch (Exception e)
				{
					backseat_connection_error = true;
				}
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.d("Backseat_Service", "onBind() Called");
		if(AVL_Service.AllowBanner)TaxiPlexer.taxiPlexer.startBannerService();
		else BackSeatService.openBannerApplication(this, "ralleren.banner.ycindy");

		for (BackSeatMessage msg:msg_listeners){
			msg.showToast("BACKSEAT SERVICE STARTED");
		}
		return backSeatBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		for (BackSeatMessage msg:msg_listeners){
			msg.showToast("BACKSEAT SERVICE STOPPED");
		}
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("Backseat_Service", "onStartCommand() Called");
		return START_STICKY;
	}

	// Subnet broadcast address of the current Wi-Fi network
	private static InetAddress getBroadcastAddress() throws IOException
	{
		WifiManager wifi = (WifiManager) CabDispatch.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifi.getDhcpInfo();
		int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++)
			quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
		return InetAddress.getByAddress(quads);
	}
	
	public static boolean connectToBackSeat()
	{
		boolean returnValue = false;;
		try
		{
			if (BackSeatSocket == null)
			{
				BackSeatSocket = new DatagramSocket(BACKSEAT_PORT);
				BackSeatSocket.setReceiveBufferSize(Integer.MAX_VALUE);
				BackSeatSocket.setSendBufferSize(Integer.MAX_VALUE);
			}
			returnValue = true;
		}
		catch (Exception e)
		{
			returnValue = false;
		}
		return returnValue;
	}
	
	public void findBackSeatIPAddress()
	{
		BackSeat_Address = null;
		if (timertaskForBackSeatAddress != null)
		{
			timertaskForBackSeatAddress.cancel();
			timerForBackSeatAddress.purge();
		}

		timertaskForBackSeatAddress = new TimerTask()
		{
			@Override
			public void run()
			{
				try
				{
					String ipAddress = AVL_Service.getWifiApIpAddress();
					if (ipAddress != null)
					{
						String baseIP = ipAddress.split("\\.")[0] + "." + ipAddress.split("\\.")[1] + "." + ipAddress.split("\\.")[2];
						if (BackSeat_Address == null)
						{
							// Unknown PIM address: send the handshake to every other host of the subnet
							for (Integer i = 1; i <= 254; i++)
							{
								String hostIP = baseIP + "." + Integer.toString(i);
								if (!hostIP.equalsIgnoreCase(ipAddress))
								{
									InetAddress[] resolvedAddresses = InetAddress.getAllByName(hostIP);
									if (resolvedAddresses.length > 0)
									{
										InetAddress hostAddress = resolvedAddresses[0];
										sendHandShakeParametersToPIM(ipAddress, hostAddress);
									}
								}
							}
						}
						else
						{
							sendHandShakeParametersToPIM(ipAddress, BackSeat_Address);
						}
					}
					else
					{
						BackSeat_Address = null;
						backseat_connection_error = true;
						for (BackSeatMessage msg_listener : msg_listeners)
						{
							msg_listener.ITCBackseatConnectionStatus(false);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};

		// Repeats the handshake at the interval defined by the "HeartBeatTimer" key
		timerForBackSeatAddress.schedule(timertaskForBackSeatAddress, 0,
				AVL_Service.pref.getLong("HeartBeatTimer", 10000));
	}
	
	private void sendHandShakeParametersToPIM(String ipAddress, InetAddress hostAddress)
	{
		try
		{
			JSONObject handShakeParameters = new JSONObject();
			handShakeParameters.put("MessageType", BackSeatMessageType.IP_TO_FROM_BACKSEAT);
			handShakeParameters.put("ipAddress", ipAddress);
			
			handShakeParameters.put("vehicleNumber", AVL_Service.pref.getString("VehicleID", "0"));
			handShakeParameters.put("DIM_IMEI", AVL_Service.deviceID);
			
			handShakeParameters.put("driverID", AVL_Service.pref.getString("DriverID", "unknown"));
			handShakeParameters.put("isDriverLogin", AVL_Service.isloggedIn);
			
			handShakeParameters.put("currentLatitude", Double.valueOf(AVL_Service.pref.getString("LastLatitude", "0")));
			handShakeParameters.put("currentLongitude", Double.valueOf(AVL_Service.pref.getString("LastLongitude", "0")));
			handShakeParameters.put("deviceLocation", AVL_Service.address);
			handShakeParameters.put("currencySymbol", AVL_Service.SDUnitOfCurrency);
			
			byte[] sendData = (handShakeParameters.toString() + Character.toString(((char) 4))).getBytes();

			DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, hostAddress, BACKSEAT_PORT);
			BackSeatSocket.send(sendPacket);

			Log.w("Bytes to PIM", new String(sendData));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void logException(String log)
	{
		for (BackSeatMessage msg_listener : msg_listeners)
		{
			msg_listener.logException(log);
		}
	}
	
	public void loggedOff()
	{
		if (timertaskForBackSeatAddress != null)
		{
			timertaskForBackSeatAddress.cancel();
			timerForBackSeatAddress.purge();
		}
		BackSeat_Address = null;
	}

	public void clearMsgQueues()
	{
		synchronized (out_msg_list)
		{
			out_msg_list.clear();
			out_msg_list.notifyAll();
		}
	}
	
	@Override
	public void onDestroy()
	{
		Log.d("Backseat_Service", "onDestroy() Called");
		loggedOff();
		clearMsgQueues();
		pimStatusCheckerScheduler.cancel();
		backSeatBinder.interruptThreads();
		if (BackSeatSocket != null)
		{
			BackSeatSocket.close();
			BackSeatSocket = null;
		}
		super.onDestroy();
	}

	public boolean isNetworkConnected()
	{
		try
		{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isConnected())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public class BackSeatBinder extends Binder
	{
		public void startService()
		{
			Thread t = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						setName("onBackSeatServiceStart");
						if (connectToBackSeat())
						{
							if (msgReceiverThread_PIM == null
									|| msgReceiverThread_PIM
											.getState() == State.TERMINATED)
								msgReceiverThread_PIM = new Thread(null,
										receiver_Runnable_PIM,
										"Backseat_Receiver_Thread");

							if (msgReceiverThread_PIM.getState() == State.NEW)
								msgReceiverThread_PIM.start();

							if (msgSenderThread_PIM == null
									|| msgSenderThread_PIM
											.getState() == State.TERMINATED)
								msgSenderThread_PIM = new Thread(null,
										sender_Runnable,
										"Backseat_Sender_Thread");

							if (msgSenderThread_PIM.getState() == State.NEW)
								msgSenderThread_PIM.start();

							findBackSeatIPAddress();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			t.start();
		}
		public void interruptThreads()
		{
			try
			{
				if (msgReceiverThread_PIM != null)
				{
					msgReceiverThread_PIM.interrupt();
					msgSenderThread_PIM.interrupt();
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public void addMessageListener(BackSeatMessage msg)
		{
			if (!msg_listeners.contains(msg))
			{
				msg_listeners.add(msg);
				Log.w(getClass().getSimpleName(),
						"Added new Message Listener.  Count: "
								+ msg_listeners.size());
			}
			else
			{
				Log.w(getClass().getSimpleName(),
						"Message Listener already exists.  Count: "
								+ msg_listeners.size());
			}
		}
		public void removeMessageListener(BackSeatMessage msg)
		{
			if (msg_listeners.contains(msg))
			{
				msg_listeners.remove(msg);
				BackSeat_Address=null;
				Log.w(getClass().getSimpleName(),
						"Removed IMessageListener.  Count: "
								+ msg_listeners.size());
			}
			else
			{
				Log.w(getClass().getSimpleName(),
						"IMessageListener is not a listener.  Count: "
								+ msg_listeners.size());
			}
		}
		public void sendMessageToBackSeat(JSONObject message)
		{
			try
			{
				message.put("AckType", 0);
				message.put("MsgTag", System.nanoTime());
				byte[] msgData = (message.toString() + Character
						.toString(((char) 4))).getBytes();
				synchronized (out_msg_list)
				{
					out_msg_list.put(message.getLong("MsgTag"), msgData);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void openBannerApplication(Context context, String packageName)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			Intent appStartIntent = pm.getLaunchIntentForPackage(packageName);
			if (null != appStartIntent)
			{
				appStartIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
				context.startActivity(appStartIntent);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

    private void unregisterReceiver() {
        unregisterReceiver(wifiFinderReceiver);
    }
}

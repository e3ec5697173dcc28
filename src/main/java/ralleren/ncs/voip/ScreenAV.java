/*
 * Shows the screen for one SIP voice call, outgoing or incoming, and drives the PortSip SDK
 * through the CabDispatch application object that holds the current session, call flags and
 * callback slot. onCreate reads the "callType" extra and sets up the views and listeners to match.
 * For an incoming call it plays a ring sound and arms a 6-second task that answers on its own when
 * cabDispatch.autoAnswer is set. onResume registers the activity as cabDispatch.sipCallbacks so
 * that onInviteConnected starts or stops the one-second call clock. The hang-up button, the back
 * and home keys and the failed-call check in onResume all end the call through
 * hangUp.performClick.
 */
package ralleren.ncs.voip;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.portsip.PortSipEnumDefine;
import com.portsip.PortSipSdk;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.sip.PortSip;
import ralleren.ncs.sip.Session;
import ralleren.ncs.sip.SipCallbacks;
import ralleren.ycindy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ScreenAV extends Activity implements SipCallbacks{
	
	/**
	 * Taken from cabDispatch.getCurrentSession() in onCreate; the hang-up and volume listeners use
	 * its id and state.
	 */
	private Session curSession;
	/**
	 * Created with the activity, so it runs mUpdateTimeTask on the main thread.
	 */
	private final Handler mHandler = new Handler();

	private TextView status;
	private ToggleButton speaker;
	private ImageButton hangUp;
	private Button answerButton;
	private TextView outGoingCall;
    private TextView name;
    private PortSipSdk portSipSdk;
    private CabDispatch cabDispatch;
    private ImageView imgMicButton;
    TextView stats;
    private SeekBar sb_volume_sip_calling;
    protected PackageManager pm;
    Handler handlerForTripDetail = null;
    Runnable tripDetailSound = null;
    /**
	 * For DTMF tones..
	 */
    private LinearLayout layOutDTMF;

    private long accountId;

    /**
     * The single Timer runs the auto-answer task on its own thread. Answering or hanging up
     * cancels the task, and onDestroy cancels the whole timer.
     */
    TimerTask timerTaskAnswerCall = null;
    Timer answerCallTimer = new Timer();
    /**
     * For mute..
     */
    private boolean isMicMute = false;
	
    public static Context context;
    /**
     * Codes compared with the "callType" int extra; any other value leaves the default labels.
     */
    public static int PTT_CALL = 1;
    public static int D2C_CALL = 2;
    public static int INCOMMING_CALL = 3;
	public static final String SEND_VIDEO = "send_video";
	public static final String CALL_TERMINATED = "Call terminated";
	public static final String RINGING = "Ringing";
	public static final long MILLISECONDS_IN_SECONDS = 1000;
	
	private boolean bIsIncoming;
	
	/**
	 * Snippet to show KBs consumed - starts
	 */
	public static long connectionSentBytes = 0, connectionReceivedBytes = 0,disconnectionSentBytes = 0, disconnectionReceivedBytes = 0;
	/**
	 * Snippet to show KBs consumed - ends
	 */
    
	private Runnable mUpdateTimeTask = null;
	
	/**
	 * Parses the "00:00" start time and formats the running clock. Both use this one formatter, so
	 * their time zones match.
	 */
	public static SimpleDateFormat mm_ss_Formatter = new SimpleDateFormat("mm:ss", Locale.US);
	
    private boolean isRemoteHold;
    private boolean isLocalHold;
    
    /**
     * Stream id returned by soundPool.play. It is needed to stop that ring from answer, hang-up or
     * the timer.
     */
    private int ringID;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	try {
			// Must run before setContentView, or the window feature request fails.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        // Lets the call screen show over the lock screen, wake the display and keep it on for
	        // the whole call.
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			// Keeps the orientation the screen opened in and allows only the sensor's flip within
			// it.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} 
			pm = getPackageManager();
			
			// Called from onCreate, which is already on the UI thread, so it runs at once. It
			// copies the asset in 4 KB chunks to a file on external storage. If the folder can't
			// be created, it returns before copying.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InputStream ins=null;
					FileOutputStream outs=null;
					try {
						ins=getResources().getAssets().open("mozart.wav");
                        
						String FILES_DIR = "/mnt/sdcard/.AbtoVoIPClient";
						File pathFile=new File(FILES_DIR+"/mozart.wav");
						File parent=pathFile.getParentFile();
						if(!parent.exists() && !parent.mkdirs()){
						    Log.e("ScreenAV","failed to make directory "+parent.getAbsolutePath());
		                    return;
		                }
						
						outs=new FileOutputStream(pathFile);
		                int length=-1;
		                byte[] data=new byte[1024*4];
		                
						while((length=ins.read(data))!=-1){
							outs.write(data,0,length);
						}
										
						outs.close();
						ins.close();
					}
					catch (IOException e) {
						Log.e("ScreenAV", e.getMessage(), e);
					}
					finally {
						try { if (outs != null) outs.close(); } catch (IOException ignored) {}
						try { if (ins != null) ins.close(); } catch (IOException ignored) {}
					}			
				}
			});
			
			cabDispatch = (CabDispatch) getApplicationContext();
	        portSipSdk = cabDispatch.getPortSIPSDK();
			setContentView(R.layout.activity_caller_ui);
			
	        outGoingCall = (TextView) findViewById(R.id.outGoingCall);
	        name = (TextView) findViewById(R.id.caller_contact_name);
	        status = (TextView) findViewById(R.id.caller_call_status);
	        speaker = (ToggleButton) findViewById(R.id.caller_speaker_button);
	        hangUp = (ImageButton) findViewById(R.id.caller_hang_up_button);
	        answerButton = (Button) findViewById(R.id.caller_answer_button);
	        imgMicButton = (ImageView) findViewById(R.id.img_mic);
	        sb_volume_sip_calling = (SeekBar) findViewById(R.id.sb_volume_sip_calling);
	        
	        // With no extras, bundle is null. The exception then lands in the outer catch, and the
	        // rest of the setup is skipped.
	        Bundle bundle = getIntent().getExtras();
	        int callType = bundle.getInt("callType");
	        String custName = getIntent().getStringExtra("custName");
	        curSession = cabDispatch.getCurrentSession();
        	context = this;
        	
        	// Hidden by default; only the incoming branch shows it.
        	answerButton.setVisibility(View.GONE);
        	if (callType == PTT_CALL) {
        		outGoingCall.setText("Calling..");
        		name.setText(custName);
         	} else if (callType == INCOMMING_CALL) {
         		speaker.setVisibility(View.GONE);
         		answerButton.setVisibility(View.VISIBLE);
        		// Plays at full left and right volume with priority 0, loop -1 and normal rate.
        		ringID = TaxiPlexer.soundPool.play(TaxiPlexer.tripSoundMyTaxi, 1F, 1F, 0, -1, 1F);
         		answerButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						TaxiPlexer.soundPool.stop(ringID);
						
						TaxiPlexer.WriteinLogFile("SIP-CALL","Call Answer Button Pressed " +"\n"+AVL_Service.get_HHMMSSsss());
						
						answerButtonPressed();
					}
				});
				
				// Cancels any earlier task first. purge then drops cancelled tasks from the timer
				// queue.
				if(timerTaskAnswerCall != null)
					timerTaskAnswerCall.cancel();
				
				answerCallTimer.purge();
				
				// Runs once, 6000 ms after scheduling, on the Timer thread. Its UI work and the
				// answer go through runOnUiThread. The ring stops whether or not autoAnswer is
				// set.
				timerTaskAnswerCall = new TimerTask() {
					@Override
					public void run() {
						if(cabDispatch.autoAnswer){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									
									// Mutes the outgoing audio before answering, with the same
									// flag the mic button sets, so an auto-answered call opens
									// with the mic off.
									portSipSdk.muteSession(cabDispatch.currentCallSessionID, false, true, false, false);
									imgMicButton.setImageResource(R.drawable.ic_mic_off);
									isMicMute = true;
									
									TaxiPlexer.WriteinLogFile("SIP-CALL","Call Auto Answer Request " +"\n"+AVL_Service.get_HHMMSSsss());
									
									answerButtonPressed();
								}
							});
						}

						TaxiPlexer.soundPool.stop(ringID);
					}
				};

				answerCallTimer.schedule(timerTaskAnswerCall, 6000);
				
        		// For incoming calls the labels are swapped: the caller's name goes in the top
        		// field and "Calling.." in the name field.
        		outGoingCall.setText(custName);
        		name.setText("Calling..");
        		
         	} else if (callType == D2C_CALL) {
         		outGoingCall.setText("Calling..");
        		name.setText(custName);
         	}
        	
        	imgMicButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isMicMute){
						portSipSdk.muteSession(cabDispatch.currentCallSessionID, false, false, false, false);
						imgMicButton.setImageResource(R.drawable.ic_mic_on);
						isMicMute = false;

					} else {
						portSipSdk.muteSession(cabDispatch.currentCallSessionID, false, true, false, false);
						imgMicButton.setImageResource(R.drawable.ic_mic_off);
						isMicMute = true;
					}
				}
			});
        	
        	// Stops the ring and any pending auto-answer. An unanswered incoming call is rejected
        	// with SIP 486 (Busy Here). A live session on an online SIP account is hung up.
        	// Anything else only closes the screen.
        	hangUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try{
						
						TaxiPlexer.soundPool.stop(ringID);
						
						if (timerTaskAnswerCall != null)
							timerTaskAnswerCall.cancel();
						TaxiPlexer.WriteinLogFile("SIP-CALL","Call Hangup/Rejected Button Pressed" +"\n"+AVL_Service.get_HHMMSSsss());
						
						if(curSession.getRecvCallState())
						{
							portSipSdk.rejectCall(curSession.getSessionId(), 486);
							curSession.reset();
							PortSip.portSipInstance.isCaling = false;
							Toast.makeText(ScreenAV.this,"Call Rejected", Toast.LENGTH_SHORT).show();
							finish();

						}else
						{
							if (cabDispatch.isSipOnline() && curSession.getSessionState())
							{
								portSipSdk.hangUp(curSession.getSessionId());
								curSession.reset();
								PortSip.portSipInstance.isCaling = false;
                                cabDispatch.callConnected = 0;
								Toast.makeText(ScreenAV.this,"Call Hang Up", Toast.LENGTH_SHORT).show();
								finish();

							}
							else
							{
								finish();
							}
						}	
					}catch(Exception e){
						e.printStackTrace();
					}	
				}
			});

         	// A checked toggle routes audio to the speakerphone; unchecked routes it to the
         	// earpiece.
         	speaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					try{
						
						if(isChecked){
							portSipSdk.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE);
							speaker.setBackgroundResource(R.drawable.sound);
						}else{
							portSipSdk.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
							speaker.setBackgroundResource(R.drawable.mute);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
         	
        	
          	// Reads the byte totals the system keeps for the named package's uid. It shows the
          	// kilobytes used since the connection counters were set, then reposts itself every 50
          	// ms. If the package is not found, the repost is skipped.
          	tripDetailSound = new Runnable(){
				@Override
				public void run() {
					
					ApplicationInfo applicationInfo;
					try {
						applicationInfo = pm.getApplicationInfo("ralleren.regencycab", PackageManager.GET_META_DATA);
						
						disconnectionSentBytes = TrafficStats.getUidTxBytes(applicationInfo.uid);
						disconnectionReceivedBytes = TrafficStats.getUidRxBytes(applicationInfo.uid);
						
						final long sent = (disconnectionSentBytes-connectionSentBytes)/1024;
					    final long received = (disconnectionReceivedBytes-connectionReceivedBytes)/1024;
						
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								stats.setText("Sent KiloBytes: "+ sent +"\nReceived KiloBytes: "+ received);
							}
						});

					    handlerForTripDetail.postDelayed(tripDetailSound, 50);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}  
				}
			};
			
			try {
				// The Date starts at the parsed "00:00". Each run adds 1000 ms, shows the result
				// and reposts itself a second later. After 75 runs it shows 01:15. Because hours
				// are not shown, the display wraps to 00:00 after 59:59.
				mUpdateTimeTask = new Runnable() {
					
					// parse can throw ParseException from this field initializer, which is why the
					// whole construction is in a try.
					Date timer = mm_ss_Formatter.parse("00:00"); 
					
					@Override
					public void run() {
						
						timer.setTime(timer.getTime()+MILLISECONDS_IN_SECONDS);
						 
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								status.setText(mm_ss_Formatter.format(timer));
							}
						});
						 
						mHandler.postDelayed(this, MILLISECONDS_IN_SECONDS);
					}
				};
			} catch (Exception e) {
				e.printStackTrace();
			}    	
        	
         	// The progress value is passed straight to setChannelOutputVolumeScaling, so the range
         	// is 0 to 1000.
         	sb_volume_sip_calling.setMax(1000);
         	
        	sb_volume_sip_calling.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					portSipSdk.setChannelOutputVolumeScaling(curSession.getSessionId(), sb_volume_sip_calling.getProgress());
				}
			});
        	
        	// Moving the value from 0 to 900 fires onProgressChanged, which applies the 900
        	// scaling to the session at once.
        	sb_volume_sip_calling.setProgress(900);
        	
			
		} catch (Exception e) {
			// Any failure in setup shows a long toast instead of crashing. The steps after the
			// failing one never run.
			String exceptionMessage = "[Exception in ScreenAV:onCreate] \n["+e.getMessage()+"]";
			Toast.makeText(this,exceptionMessage, Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * Shared by the answer button and auto-answer. Clearing the received state makes a later
     * hang-up end the call instead of rejecting it. A 0 result from answerSessionCall counts as
     * connected.
     */
    private void answerButtonPressed(){
		if (timerTaskAnswerCall!=null) {
			timerTaskAnswerCall.cancel();
		}
		answerCallTimer.purge(); 
		
		curSession.setRecvCallState(false);
				
		boolean video=false;
		if (cabDispatch.answerSessionCall(cabDispatch.incomingSession,video) == 0) {
			cabDispatch.callConnected = 1;
		}else{
			cabDispatch.callConnected = 0;
		}
    }
	
	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	protected void onResume() {
		// From here on, SIP events for this call reach this activity through onInviteConnected.
		cabDispatch.sipCallbacks = this;
		
		/**
		 * After 5 seconds, hang up if the call has failed.
		 */
		Handler handler = new Handler();
		// Five seconds after each resume, a call flagged as failed is ended through the hang-up
		// path, and the flag is cleared.
		handler.postDelayed(new Runnable() {
			public void run() {
				if(cabDispatch.isCallFailed){
					hangUp.performClick();
					cabDispatch.isCallFailed = false;
				}
			}
		}, 5000);
		
		super.onResume();
		
		// Switches to the speakerphone on every resume, whatever the speaker toggle shows.
		portSipSdk.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE);
	}

	@Override
	public void onDestroy() {
		// Stops the Timer thread. The callback slot is cleared only if it still points here, so a
		// newer call screen stays registered.
		answerCallTimer.cancel();
		if (cabDispatch.sipCallbacks == this)
			cabDispatch.sipCallbacks = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the DTMF layout exists and is visible, the first press only hides it and consumes
		// the key. Otherwise the key hangs up and is still passed on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
			
			if (layOutDTMF != null) {
				if(layOutDTMF.getVisibility() == View.VISIBLE){
					layOutDTMF.setVisibility(View.INVISIBLE);
					return true;
				}
			}
			
			try{
				hangUp.performClick();
			}catch (Exception e) {
				e.printStackTrace();
			}
		} 
		
		return super.onKeyDown(keyCode, event);
	};

	/**
	 * A connected call shows the speaker toggle, hides Answer and starts the clock. A dropped call
	 * reverses this and removes the pending clock update.
	 */
	@Override
	public void onInviteConnected(boolean isConnected) {
		if(isConnected){
			speaker.setVisibility(View.VISIBLE);
			answerButton.setVisibility(View.GONE);
			mHandler.post(mUpdateTimeTask);
		}else{
			speaker.setVisibility(View.GONE);
			answerButton.setVisibility(View.VISIBLE);
			mHandler.removeCallbacks(mUpdateTimeTask);
		}
		
	}
	
	/**
	 * Always false, which matches answerButtonPressed passing video=false.
	 */
	public boolean isSendingVideo(){
		return false;
	}

	/**
	 * Left empty so the back key does not close the screen by itself. onKeyDown ends the call
	 * through the hang-up path instead.
	 */
	@Override
	public void onBackPressed() {
	}	
}

/*
 * Plays sample buffers to the card reader through Android AudioTrack, one tone at a time from a
 * first-in, first-out queue. forwardToReader enqueues a tone and checkAndPlay starts it when audio
 * is running and no one-shot track is still active; a looping tone is stopped to make room.
 * One-shot tracks get a completion listener that releases the track, tells the native backend on
 * the lcr executor that transmission finished, and starts the next queued tone. The queue, the
 * current tone and the warning flag are shared state guarded by this player's monitor.
 */
package com.squareup.wavpool.swipe;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Preconditions;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public class AndroidAudioPlayer implements AudioPlayer {
	/**
	 * Number of AudioTrack constructions tried before createAudioTrack gives up and returns null.
	 */
	private static final int AUDIO_TRACK_INIT_ATTEMPTS = 5;
	private final Integer outputSampleRate;
	private final AudioTrackFinisher audioTrackFinisher;
	/**
	 * Tones waiting to play, in arrival order; read and changed only while holding this player's
	 * monitor.
	 */
	private final Queue<Tones> queuedTones;
	/**
	 * Read on every checkAndPlay; while it yields false, queued tones stay queued until a later
	 * call.
	 */
	private final Provider<Boolean> audioRunning;
	private final CardReaderListeners cardReaderListeners;
	private final MainThread mainThread;
	private final ExecutorService lcrExecutor;
	/**
	 * Tone most recently started; cleared by stopSendingToReader, or by the end-marker callback
	 * when it still refers to the finished track.
	 */
	private Tones currentActiveTone;
	/**
	 * Limits creation-failure logging to the first failed attempt since construction or the last
	 * reset.
	 */
	private boolean warnedOnError;
	private final Provider<AudioBackendLegacy.Session> session;
	private final AudioBackendNativeInterface audioBackendNative;
	/**
	 * Samples are interleaved left/right, so a frame is two samples and frame count is sample
	 * count divided by this.
	 */
	private static final int NUM_AUDIO_CHANNELS = 2;

	public AndroidAudioPlayer(
			Integer outputSampleRate,
			AudioTrackFinisher audioTrackFinisher,
			Provider<Boolean> audioRunning,
			ExecutorService lcrExecutor,
			Provider<AudioBackendLegacy.Session> session,
			CardReaderListeners cardReaderListeners,
			MainThread mainThread,
			AudioBackendNativeInterface audioBackendNative
	) {
		this.outputSampleRate = outputSampleRate;
		this.audioTrackFinisher = audioTrackFinisher;
		this.audioRunning = audioRunning;
		this.lcrExecutor = lcrExecutor;
		this.session = session;
		this.audioBackendNative = audioBackendNative;
		this.queuedTones = new LinkedList<Tones>();
		this.cardReaderListeners = cardReaderListeners;
		this.mainThread = mainThread;
	}

	/**
	 * The queue is cleared before the active tone is stopped, so nothing pending starts
	 * afterwards; the creation warning is armed again.
	 */
	@Override public synchronized void reset() {
		queuedTones.clear();
		stopSendingToReader();
		warnedOnError = false;
	}

	@Override public void enableTransmission() {
		// Runs on the lcr executor; if the session provider yields null there, nothing is sent.
		lcrExecutor.execute(() -> {
			if (session.get() != null) {
				audioBackendNative.cr_comms_backend_audio_enable_tx_for_connection(session.get().backend);
			}
		});
	}

	/**
	 * If a one-shot tone is still playing, the new tone waits in the queue until that tone's
	 * end-marker callback calls checkAndPlay.
	 */
	@Override public synchronized void forwardToReader(boolean loop, short[] samples)
	{
		queuedTones.add(new Tones(loop, samples));
		checkAndPlay();
	}

	@Override public void notifyTransmissionComplete() {
		lcrExecutor.execute(() -> {
			if (session.get() == null) {
				return;
			}
			audioBackendNative.cr_comms_backend_audio_notify_phy_tx_complete(session.get().backend);
		});
	}

	@Override public synchronized void stopSendingToReader() {
		if (currentActiveTone != null) {
			currentActiveTone.stop();
			currentActiveTone = null;
		}
	}

	private synchronized void checkAndPlay() {
		if (!audioRunning.get()) {
			return;
		}

		if (queuedTones.isEmpty()) {
			return;
		}

		// A looping tone never finishes on its own, so it has to be stopped here. A one-shot tone
		// is left to run to its end marker, whose callback calls here again for the next tone.
		if (currentActiveTone != null && currentActiveTone.loop) {
			currentActiveTone.stop();
		} else if (currentActiveTone != null && currentActiveTone.audioTrack != null) {
			return;
		}

		// Removed before playing, so a tone whose track cannot be built is dropped, not retried.
		Tones tones = queuedTones.remove();
		tones.play();
		currentActiveTone = tones;
	}

	/**
	 * Builds an audio track to be played, for looping ("loop") or non-looping ("oneShot") fashion.
	 * Will retry several times on errors, and return {@code null} if there was a failure.
	 *
	 * @param loop true for looping
	 * @param samples the samples to play
	 * @return the new audio track to play
	 */
	private AudioTrack buildAudioTrack(final boolean loop, final short[] samples) {
		// Example: 44100 Hz output and a 64-sample looping pattern give 44096 samples, so nFrames
		// is 22048.
		final short[] inSamples = blowUpSamples(loop, samples);
		final int len = inSamples.length;
		final int nFrames = len / NUM_AUDIO_CHANNELS;

		// Fails only after every creation attempt has failed; the caller then gets null.
		final AudioTrack track = createAudioTrack(len);
		if (track == null) return null;

		// write
		for (int i = 0; i < len; ) {
			int written = track.write(inSamples, i, len - i);
			i += written;
		}

		if (loop) {
			// A loop count of -1 repeats the whole buffer, frames 0 to nFrames, until the track is
			// stopped.
			int errLoopReturnCode = track.setLoopPoints(0, nFrames, -1);
			if (errLoopReturnCode != AudioTrack.SUCCESS) {
				throw new IllegalStateException("couldn't loop the track: " + errLoopReturnCode);
			}
		}
		track.setStereoVolume(1, 1);

		if (!loop) {
			// Only one-shot tracks need the end callback; a looping track ends only through stop.
			audioTrackFinisher.notifyWhenComplete(nFrames, track, new PlaybackCompleteListener());
		}
		return track;
	}

	private AudioTrack createAudioTrack(final int len) {
		// Each 16-bit sample takes two bytes.
		final int sizeInBytes = len * 2;

		for (int i = 0; i < AUDIO_TRACK_INIT_ATTEMPTS; i++) {
			final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,
					outputSampleRate, AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, sizeInBytes,
					AudioTrack.MODE_STATIC);
			final int state = track.getState();
			// A failed track is released before the next attempt so its resources are not held.
			if (state != AudioTrack.STATE_UNINITIALIZED) {
				return track;
			}
			track.release();

			if (!warnedOnError) {
				// The loop index is copied to an effectively final local for the lambda; the event
				// is logged on the main thread.
				final int attempt = i;
				mainThread.execute(() -> cardReaderListeners.getReaderEventLogger()
						.logAudioEvent(AudioEventKt.audiotrackNotCreatedEvent(attempt, state, len)));
				warnedOnError = true;
			}
		}
		// After every attempt fails, Tones.play still sends a transmission-complete notice.
		return null;
	}

	/**
	 * Create a new, much longer version of samples that consists of the original tone
	 * repeated over and over until it fills up to outputSampleRate samples.
	 */
	private short[] blowUpSamples(boolean loop, short[] samples) {
		// One-shot samples are played unchanged.
		if (!loop) {
			return samples;
		}

		// Length is rounded down to a whole number of patterns, so each copy fits exactly; 44100
		// with a 64-sample pattern gives 44096.
		final short[] blownUp = new short[
				outputSampleRate - (outputSampleRate % samples.length)];

		for (int i = 0; i < blownUp.length; i += samples.length) {
			System.arraycopy(samples, 0, blownUp, i, samples.length);
		}

		return blownUp;
	}

	class PlaybackCompleteListener implements AudioTrack.OnPlaybackPositionUpdateListener {
		@Override public void onPeriodicNotification(AudioTrack track) {
		}

		/**
		 * The current tone is cleared only when it still owns this track, so a newer tone started
		 * meanwhile stays current; the track is released outside the lock.
		 */
		@Override public void onMarkerReached(AudioTrack track) {
			synchronized (AndroidAudioPlayer.this) {
				if (currentActiveTone != null && currentActiveTone.audioTrack == track) {
					currentActiveTone = null;
				}
			}
			track.release();
			notifyTransmissionComplete();
			checkAndPlay();
		}
	}

	/**
	 * One queued buffer plus the track built for it; the track is null before play, after a failed
	 * build and after stop.
	 */
	private class Tones {
		private final boolean loop;
		private final short[] samples;
		private AudioTrack audioTrack;

		Tones(boolean loop, short[] samples) {
			this.loop = loop;
			this.samples = samples;
		}

		public void play() {
			synchronized (AndroidAudioPlayer.this) {
				// A zero-length looping pattern would make blowUpSamples take a remainder by zero.
				Preconditions.checkState(samples.length != 0, "Cannot play a zero-length sample.");
				audioTrack = buildAudioTrack(loop, samples);
				if (audioTrack == null) {
					notifyTransmissionComplete();
				} else {
					audioTrack.play();
				}
			}
		}

		/**
		 * Does nothing without a track or when it is not playing; otherwise notifies completion
		 * and clears the track, so checkAndPlay treats the tone as finished.
		 */
		public void stop() {
			synchronized (AndroidAudioPlayer.this) {
				if (audioTrack == null) return;
				if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) return;
				if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
					audioTrack.stop();
				}
				notifyTransmissionComplete();
				audioTrack.release();
				audioTrack = null;
			}
		}
	}
}

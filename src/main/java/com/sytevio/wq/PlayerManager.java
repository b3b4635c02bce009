package com.sytevio.wq;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.sytevio.utils.L;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 语音播放（一次只放一条）。听筒模式下走通话音量，音量键调通话音量。
 */
public class PlayerManager {

    public interface PlayCallback {
        void onPlaying();

        void onPlayError();

        void onPlayEnd();
    }

    private static PlayerManager manager;

    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private PlayCallback callback;
    private boolean earpiece;

    private PlayerManager(Context ctx) {
        audioManager = (AudioManager) ctx.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static PlayerManager getManager(Context ctx) {
        if (manager == null) {
            manager = new PlayerManager(ctx);
        }
        return manager;
    }

    /** 播放本地路径或服务器文件 */
    public void play(String url, final PlayCallback callback) {
        stop();
        this.callback = callback;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(earpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                callback.onPlaying();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
                callback.onPlayEnd();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                callback.onPlayError();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url.startsWith("/") ? url : UserService.getDownloadUrl(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            L.e("语音播放失败", e);
            release();
            callback.onPlayError();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** 停止当前播放，通知结束 */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                L.e("stop", e);
            }
            release();
            if (callback != null) {
                callback.onPlayEnd();
            }
        }
    }

    /** 播放前按当前模式设好音频通道 */
    public void initMode() {
        audioManager.setMode(earpiece ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!earpiece);
    }

    /** 播放结束恢复普通模式 */
    public void changeToNormal() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void changeToEarpieceMode() {
        earpiece = true;
        initMode();
    }

    public void changeToSpeakerMode() {
        earpiece = false;
        initMode();
    }

    public void onStart() {
        initMode();
    }

    public void onStop() {
        stop();
        changeToNormal();
    }

    /** 听筒模式时音量键调通话音量，返回是否已处理 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (earpiece && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return false;
    }
}

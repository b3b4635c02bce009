package com.sytevio.wq.component.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.file.PathUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录一段语音：点 ivVoice 开始录，再点结束，录好后点它播放；tvTime 显示时长，删除键清掉录音。
 */
public class TaskVoiceView extends LinearLayout {

    public enum VoiceStatus {
        isNone, isRecording, isFinish
    }

    public ImageView ivVoice;
    public TextView tvTime;
    public VoiceStatus voiceStatus = VoiceStatus.isNone;
    private TextView tvDel;
    private String outPutPath;
    private Integer voiceSec = 0;
    private MediaRecorder recorder;
    private final Handler handler = new Handler();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            voiceSec++;
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    public TaskVoiceView(Context context) {
        this(context, null);
    }

    public TaskVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ivVoice = new ImageView(context);
        ivVoice.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(ivVoice);
        tvTime = new TextView(context);
        tvTime.setText("00:00");
        tvTime.setPadding(16, 0, 16, 0);
        addView(tvTime);
        tvDel = new TextView(context);
        tvDel.setText("删除");
        tvDel.setVisibility(GONE);
        addView(tvDel);
        ivVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceStatus == VoiceStatus.isNone) {
                    startRecord();
                } else if (voiceStatus == VoiceStatus.isRecording) {
                    recordFinish();
                } else {
                    play();
                }
            }
        });
        tvDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delVoice();
            }
        });
    }

    private void showTime() {
        tvTime.setText(String.format("%02d:%02d", voiceSec / 60, voiceSec % 60));
    }

    private void startRecord() {
        outPutPath = PathUtil.getVoicePath() + File.separator + System.currentTimeMillis() + ".amr";
        new File(outPutPath).getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outPutPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            L.e("录音失败", e);
            recorder.release();
            recorder = null;
            outPutPath = null;
            return;
        } catch (RuntimeException e) {
            L.e("录音失败", e);
            recorder.release();
            recorder = null;
            outPutPath = null;
            return;
        }
        voiceSec = 0;
        showTime();
        voiceStatus = VoiceStatus.isRecording;
        handler.postDelayed(ticker, 1000);
    }

    private void play() {
        final MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            player.setDataSource(outPutPath);
            player.prepare();
            player.start();
        } catch (IOException e) {
            L.e("播放失败", e);
            player.release();
        }
    }

    /**
     * 停止录音，保留已录的内容
     */
    public void stopRecorder() {
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                L.e("停止录音失败", e);
                if (StrUtil.notEmptyOrNull(outPutPath)) {
                    new File(outPutPath).delete();
                }
                outPutPath = null;
            }
            recorder.release();
            recorder = null;
        }
    }

    public void recordFinish() {
        stopRecorder();
        if (StrUtil.isEmptyOrNull(outPutPath)) {
            delVoice();
            return;
        }
        voiceStatus = VoiceStatus.isFinish;
        tvDel.setVisibility(VISIBLE);
    }

    /**
     * 草稿里已有录音时恢复成录好的状态
     */
    public void initHasVoice() {
        voiceStatus = VoiceStatus.isFinish;
        showTime();
        tvDel.setVisibility(VISIBLE);
    }

    public void delVoice() {
        stopRecorder();
        if (StrUtil.notEmptyOrNull(outPutPath)) {
            new File(outPutPath).delete();
        }
        outPutPath = null;
        voiceSec = 0;
        showTime();
        voiceStatus = VoiceStatus.isNone;
        tvDel.setVisibility(GONE);
    }

    public VoiceStatus getVoiceStatus() {
        return voiceStatus;
    }

    public String getOutPutPath() {
        return outPutPath;
    }

    public void setOutPutPath(String outPutPath) {
        this.outPutPath = outPutPath;
    }

    public String getFileName() {
        return StrUtil.isEmptyOrNull(outPutPath) ? null : new File(outPutPath).getName();
    }

    public Integer getVoiceSec() {
        return voiceSec;
    }

    public void setVoiceSec(Integer voiceSec) {
        this.voiceSec = voiceSec == null ? 0 : voiceSec;
    }
}

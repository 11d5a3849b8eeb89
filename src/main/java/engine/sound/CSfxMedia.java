package engine.sound;

import android.content.Context;
import android.media.MediaPlayer;

import engine.data.CData;
import engine.gamecode.res.CResources;

import java.io.IOException;

public class CSfxMedia {
	Context mContext = null;

	int sfxCount = 0;// 음향자원을 가질 객체배열의 크기
	int mediaCount = 0;
	boolean bPause[];
	MediaPlayer mediaArr[];// 음향 및 배경음 객체

	// 생성자
	public CSfxMedia(Context mc, int count) {
		mContext = mc;
		sfxCount = count;
		mediaArr = new MediaPlayer[sfxCount];
		bPause = new boolean[sfxCount];
	}

	// 음향설정
	public int init(int rid) {// 음향자원을 미디어객체로 생성한다.

		// Slots fill in call order, so calls beyond the constructor count overrun the array. The
		// returned index is the id passed to play and stop.
		mediaArr[mediaCount] = MediaPlayer.create(mContext, rid);
		bPause[mediaCount] = false;
		mediaCount++;

		return mediaCount - 1; // 음향객체배열의 ID를 전달한다.
	}

	public void play(int id, int iSwitch) {// 디폴트 인자처리, 미리 만들어둔 ID로 객체를 찾아서
		// 재생한다.
		if (iSwitch == CData.SWITCH_OPEN) {
			if (bPause[id]) {
				mediaArr[id].seekTo(0);
				bPause[id] = false;
			}

			mediaArr[id].seekTo(0);// 재생위치를 변경
			mediaArr[id].start();
			mediaArr[id].setLooping(false);// 반복설정
		}
	}

	public void play(int id, boolean bLoop, int iSwitch) {// 재생허가여부 인자
		if (iSwitch == CData.SWITCH_OPEN) {// 재생허가
			// A sound paused by stop restarts from the beginning rather than resuming.
			if (bPause[id]) {// 이전에 일시정지되었으면
				mediaArr[id].seekTo(0);// 재생위치를 변경
				bPause[id] = false;
			}
			mediaArr[id].start();// 재생

			if (bLoop) {
				mediaArr[id].setLooping(true);// 반복설정
			} else {
				mediaArr[id].setLooping(false);// 반복설정 false
			}
		}
	}

	public void stop() {// 정지
		// 배열을 탐색하며 모든 사운드를 일시정지한다.
		for (int i = 0; i < mediaArr.length; i++) {
			// Each slot is paused on its own, so one failing slot does not keep the rest playing.
			try {
				mediaArr[i].pause();
				bPause[i] = true;
			} catch (Exception e) {
			}
		}
	}

	public void stop(int id) {// 정지
		try {
			mediaArr[id].pause();// 특정 ID에 해당되는 사운드를 일시정지한다.
			bPause[id] = true;
		} catch (Exception e) {
		}
	}

	public boolean IsOver(int id) {

		if (mediaArr[id].isPlaying() == false) {
			return true;
		} else {
			return false;
		}
	}

	public void stopAll() {
		// 배열을 탐색하며 모든 객체를 정지 및 해제하고, 객체배열을 소멸한다.
		for (int i = 0; i < mediaCount; i++) {
			mediaArr[i].stop();
			mediaArr[i].reset();
			mediaArr[i].release();
		}
		// The object cannot be reused after this, because the player array is gone.
		mediaArr = null;
	}
	public void stopbg()
	{
		stop(CResources.sd_bg);
	}
	public void openbg(int iSwitch) {// bgm출력

		if (iSwitch == CData.SWITCH_OPEN) {
			try {
				boolean isPlay = mediaArr[CResources.sd_bg].isPlaying();
				if (isPlay == false) {
					if (bPause[CResources.sd_bg]) {// 일시정지가 되었으면
						bPause[CResources.sd_bg] = false;// 플래그 상태변화
					}

					// Preparing runs off the calling thread, and start and looping follow once
					// prepare returns.
					Runnable r = new Runnable() {
						public void run() {
							try {
								mediaArr[CResources.sd_bg].prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							mediaArr[CResources.sd_bg].start();// 재생
							mediaArr[CResources.sd_bg].setLooping(true);// 반복설정 - 항상 반복설정
						}
					};
					new Thread(r).start();

					mediaArr[CResources.sd_bg].setLooping(true);// 반복설정 - 항상 반복설정
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

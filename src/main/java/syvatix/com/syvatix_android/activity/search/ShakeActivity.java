/*
 * Runs a shake-to-search screen. A grid of tag labels is fetched from the server on start and
 * again on each detected shake; tapping a tag searches users by its title, and tapping a result
 * opens that user's profile. Shakes are detected by an accelerometer listener that is registered
 * only between onResume and onPause; on a shake it vibrates, plays a sound and refetches the tags.
 * The shakeLock flag ties the sensor listener to shakeGetTag so a new tag request is not started
 * while a shake-triggered one is pending. A long press switches the tag grid into a delete mode,
 * which changes what taps, taps on empty space and the back key do.
 */
package syvatix.com.syvatix_android.activity.search;

import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.tool.chart.User;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.search.ShakeListAdapter;
import syvatix.com.syvatix_android.adapter.search.ShakeTabAdapter;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Person;
import syvatix.com.syvatix_android.bean.UserMark;
import syvatix.com.syvatix_android.utils.SensorUtil;

/**
 * 摇一摇
 */

public class ShakeActivity extends FrameActivity {

    @InjectView(R.id.tabGrid)
    NGridView tabGrid;
    @InjectView(R.id.resultList)
    ListView resultList;

    private List<UserMark> tabData;
    private ShakeTabAdapter tabAdapter;

    private List<Person> listData;
    private ShakeListAdapter listAdapter;
    /**
     * Row of the last opened result, read by onEventMainThread to update that person's friend flag
     * after the profile screen reports a change.
     */
    private int currentPosition;

    /**
     * Time of the latest strong accelerometer reading, in System.currentTimeMillis() milliseconds;
     * it starts at 0, so the first shake always clears the 1500 ms gap.
     */
    private long preTime;
    private SensorEventListener sensorEventListener;
    /**
     * Set after a shake-triggered tag request is sent and cleared by either of its callbacks; both
     * the sensor handler and shakeGetTag skip work while it is true.
     */
    private boolean shakeLock;
    /**
     * Created lazily by playSound on the first shake, reused afterwards and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_search_shake);
    }

    @Override
    protected void initData() {
        tabData = new ArrayList<>();
        tabAdapter = new ShakeTabAdapter(context,tabData,R.layout.item_shake_tabs);
        tabGrid.setAdapter(tabAdapter);

        listData = new ArrayList<>();
        listAdapter = new ShakeListAdapter(context,listData,R.layout.item_shake_list);
        listAdapter.setSex(true);
        resultList.setAdapter(listAdapter);

        // The initial tag load runs without the lock, because shakeLock is still false here.
        shakeGetTag();
    }

    @Override
    protected void initListener() {
        tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In delete mode a tap only removes the tag from the local list and redraws; no
                // request is sent from here.
                if (tabAdapter.getDelete()) {
                    tabData.remove(position);
                    tabAdapter.notifyDataSetChanged();
                } else {
                    UserMark userMark = tabData.get(position);
                    searchByShake(userMark.title);
                }
            }
        });

        tabGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on any item toggles delete mode; returning true consumes the press,
                // so no ordinary item click follows it.
                tabAdapter.setDelete(!tabAdapter.getDelete());
                tabAdapter.notifyDataSetChanged();
                return true;
            }
        });

        tabGrid.setOnTouchInvalidPositionListener(new NGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                // Tapping a spot with no item ends delete mode; the handler returns false in every
                // case.
                if (tabAdapter.getDelete()) {
                    tabAdapter.setDelete(false);
                    tabAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is remembered before the profile opens so a later friend-status event
                // updates the right person.
                currentPosition = position;
                Bundle bundle = new Bundle();
                bundle.putLong("uid",listData.get(position).uid);
                bundle.putBoolean("from",false);
                openActivityNotClose(UserInfoActivity.class, bundle);
            }
        });

        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                int sensorType = sensorEvent.sensor.getType();
                //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
                float[] values = sensorEvent.values;
                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    // Accelerometer values are in m/s²; a reading above 17 on any single axis,
                    // well over gravity's 9.8, counts as a shake.
                    if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)) {
                        //摇动手机
                        if ((System.currentTimeMillis() - preTime >= 1500) && !shakeLock) {
                            //震动
                            SensorUtil.getInstance(context).vibrate(500L);
                            playSound();
                            shakeGetTag();
                            // Set after the request is sent; the request's callbacks clear it, so
                            // later shakes are ignored until the tag response or failure arrives.
                            shakeLock = true;
                        }
                        // preTime moves forward on every strong reading, even ignored ones, so
                        // continuous shaking does not retrigger. For example, after a trigger at
                        // t=1000, a strong reading at t=2000 is only 1000 ms later, so it does
                        // nothing but moves preTime to 2000; the next trigger needs a strong
                        // reading at 3500 or later.
                        preTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    @Override
    protected void onResume() {
        // The listener is registered only while the screen is in the foreground, so shakes made
        // elsewhere do not refetch tags here.
        super.onResume();
        //注册传感器
        SensorUtil.getInstance(context).registerListener(sensorEventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消传感器监听
        SensorUtil.getInstance(context).unregisterListener(sensorEventListener);
    }

    @Override
    protected void onDestroy() {
        // Frees the player that playSound created; nulling it drops the reference to the released
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode; only when delete mode is off does it close the screen.
        if (tabAdapter.getDelete()) {
            tabAdapter.setDelete(false);
            tabAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    private void playSound() {
        // The player is built and prepared once, on the first shake; later calls only start it
        // again.
        if (mediaPlayer == null) {
            // Hardware volume keys then adjust the music stream, the same stream the shake sound
            // plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rewinding on completion lets the next start() play the clip from its
                    // beginning.
                    mediaPlayer.seekTo(0);
                }
            });
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.shake);
            try {
                // The raw resource is read through its descriptor with offset and length because
                // it sits inside the package file; the descriptor is closed once the data source
                // is set.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If reading or preparing fails, the player is dropped, so this shake plays no
                // sound and the next call builds a new one.
                mediaPlayer = null;
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void onEventMainThread(User event) {
        super.onEventMainThread(event);
        // Only the last opened row is checked, and the list redraws only when its flag differs;
        // the size check covers a list that a newer search has made shorter.
        if (currentPosition < listData.size() && listData.get(currentPosition).isFriends != event.ismFriends()) {
            listData.get(currentPosition).isFriends = event.ismFriends();
            listAdapter.notifyDataSetChanged();
        }
    }

    private void shakeGetTag() {
        // Skipped while a shake-triggered request is pending; both callbacks clear the lock.
        if (!shakeLock) {
            showLoadingDialog();
            SearchApi.getInstance().shakeGetTag(new GsonRequest.GsonListener<com.zenlelin.library.http.JsonResponse>() {
                @Override
                public void onSuccessResponse(com.zenlelin.library.http.JsonResponse jsonResponse) {
                    shakeLock = false;
                    hideLoadingDialog();
                    List<UserMark> data = jsonResponse.getData(new TypeToken<ArrayList<UserMark>>() {
                    });
                    // The grid's contents are replaced rather than appended, so each shake shows a
                    // fresh set of tags.
                    tabData.clear();
                    tabData.addAll(data);
                    tabAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailResponse(com.zenlelin.library.http.JsonResponse jsonResponse) {
                    shakeLock = false;
                    showRequestToast(jsonResponse.status);
                }
            });
        }
    }

    /**
     * Searches users by one tag's title and, on success, replaces the result list with the parsed
     * people.
     */
    private void searchByShake(String marks) {
        showLoadingDialog();
        SearchApi.getInstance().searchByShake(marks, new GsonRequest.GsonListener<com.zenlelin.library.http.JsonResponse>() {
            @Override
            public void onSuccessResponse(com.zenlelin.library.http.JsonResponse jsonResponse) {
                hideLoadingDialog();
                List<Person> data = jsonResponse.getData(new TypeToken<ArrayList<Person>>() {
                });
                listData.clear();
                listData.addAll(data);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(com.zenlelin.library.http.JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.status);
            }
        });
    }
}

/*
 * Lets the user trim a recorded or shared video before upload. onCreate resolves the video path
 * from the launching intent, either a savePath extra or a shared content or file URI. It reads the
 * duration through VideoCliper and sets the first trim window from the start and end offsets and
 * the six-minute cap. The play, export, back and seek-bar listeners are built with this activity.
 * The static helpers previewStart, previewEnd, prepareClip and startUpload take the activity as an
 * argument. prepareClip checks storage space and builds the EditProfile; startUpload sends the
 * given file, that profile and the trim length to ActivityUpload and may start an UploadTask.
 */
package com.youku.paike.videoedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.paike.ActivityWelcome;
import com.youku.paike.Youku;
import com.youku.paike.camera.ActivityCamera;
import com.youku.paike.jni.VideoCliper;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.upload.UploadUtil;
import com.youku.paike.upload.ui.ActivityUpload;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.location.LocationProvider;
import com.youku.paike.widget.VideoView;
import com.youku.paike.x86.R;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

public class ActivityVideoEdit extends Activity {
        ImageButton playButton = null; //播放按钮
        /**
         * Path of the video being edited. Only loadVideo sets it.
         */
        String videoPath;
        /**
         * Stays null until prepareClip succeeds. startUpload passes it on even when it is null.
         */
        EditProfile editProfile;
        /**
         * Playback position in ms. onPause saves it only while the video is playing, and onResume
         * seeks back to it when it is non-zero.
         */
        private long pausePosition;
        /**
         * Frame handed to the video view in onCreate and reused as the view's background on later
         * resumes.
         */
        private Bitmap thumbnail = null;
        /**
         * Optional tag from the launching intent. It is forwarded to the camera and upload screens
         * only when it is non-null.
         */
        String tag = null;
        /**
         * Trim window in milliseconds from the start of the video. endTime equals the duration
         * when no trim applies.
         */
        long startTime = 0, endTime = 0;
        int playbackRate = 1;
        int seekStep = 1;//seek的步长
        int selectedStartIndex = -1;//记录开始的位置（seek时候用到）
        int selectedEndIndex = -1;//记录结束的位置
        float progressRatio = 0;
        int seekPosition = 0;
        boolean isClipped; //记录视频是否被裁剪过
        int lastPosition = 0;
        private final long maxDuration = 360 * 1000;//最长允许6分钟
        private final long minClipDuration = 1000 * 5; //允许裁剪的最小长度（少于5秒的视频则不允许裁剪）
        /**
         * Length in ms from VideoCliper. It is -1 until loadVideo runs, and the preview and clip
         * helpers treat any negative value as an unreadable duration.
         */
        long duration = -1;
        /**
         * Prefix of clip output file names under /youku/paike on external storage.
         */
        private final String fileNamePrefix = "Paike_Clip_";
        /**
         * Passed unchanged from the launching intent to ActivityUpload.
         */
        String delSourceTaskId;
        Button submitButton;
        private Button reshootButton;
        VideoView videoView;
        private TextView cutTipsText;
        /**
         * The source video file. Its length drives the space estimate in prepareClip.
         */
        File videoFile;
        final int seekBarWidth = CommonUtil.dpToPx( 100 );
        /**
         * Upper bound for the right padding: updateSeekBar caps that padding at width minus this
         * value.
         */
        final int seekBarEndPadding = CommonUtil.dpToPx( 35 );
        private boolean isFromLocalVideo = false; //是否是从本地视频列表进入
        /**
         * When set, a back press asks whether to delete the source instead of leaving at once.
         */
        boolean isNewVideo;
        /**
         * Cleared when onBackPressed finishes this screen, and by deactivate.
         */
        boolean isActive = true;
        boolean isFromAeroplane = false; //是否从飞机模式跳转过来的
        boolean isFromCamera = false; //是否从相机跳转过来的
        String outputPath;
        /**
         * Static, so one tracker is shared across instances. onCreate replaces it for local or
         * shared videos. A back press and each failure exit in onCreate stop it.
         */
        public static LocationProvider locationTracker;
        private int startPointSec = 0; //开始时间点(秒)
        /**
         * Used as seconds cut from the end, because endTime becomes duration - endPointSec * 1000.
         */
        private int endPointSec = 0;//结束时间点（秒）
        /**
         * Set to true by previewEnd and to false by previewStart.
         */
        boolean isPlayingToEnd = true;
        /********* 从相机配置页传过来参数  **********/
        boolean frontCamera;
        boolean flashLight;
        String filterEffect;
        float zoomScale;
        
        /**
         * Lets onResume skip the thumbnail background on the first resume, because onCreate has
         * already given the thumbnail to the video view.
         */
        private boolean firstResume = true;
        
        /**
         * Leaves the editor by the route it was entered. A shared video clears the share flag and
         * finishes, and a new video asks through a dialog. Any other entry that did not come from
         * the camera just finishes. A camera entry reopens ActivityCamera with its saved settings.
         */
        @Override
        public void onBackPressed() {
        		// Stopped before any branch, so location updates end even when the dialog keeps
        		// the screen open.
        		if( locationTracker != null )
        			locationTracker.stop();
        		
        		if( Youku.fromSendIntent ){
        			/** 清除SendIntent标志位 */
        			Youku.fromSendIntent = false;
        			finish();
        			isActive = false;
        		}else if( isNewVideo ){
        			// Yes is handled by ReturnToCameraListener and No by DeleteAndCameraListener.
        			// The dialog is cancelable, so dismissing it leaves the editor open.
        			new AlertDialog.Builder(ActivityVideoEdit.this).setTitle( getString(R.string.upload_del_src_file) )
        				.setIcon(android.R.drawable.ic_dialog_info)
        				.setPositiveButton( R.string.yes, new ReturnToCameraListener( this ) )
        				.setNegativeButton( R.string.no, new DeleteAndCameraListener( this ) )
        				.setCancelable( true )
        				.create().show();
        		}else if( !isFromCamera ){
        			finish();
        			isActive = false;
        		}else{ //返回相机页面
        			// The camera settings go back under the same config_ keys that onCreate read
        			// them from.
        			Intent intent = new Intent( this, ActivityCamera.class );
        			intent.putExtra("config_front_camera", frontCamera);
        			intent.putExtra("config_flash_light", flashLight);
        			intent.putExtra("config_filter_effect", filterEffect);
        			intent.putExtra("config_zoom_scale", zoomScale);
        			if( tag != null ) intent.putExtra("tag", tag);
        			intent.putExtra("isFromAeroplane", isFromAeroplane);
            		startActivity( intent );
            		finish();
            		isActive = false;
        		}
        }
        
        protected void onCreate(Bundle savedInstanceState) {
        	ClickStats.init();
        	ClickStats.onActivityCreate();
            super.onCreate(savedInstanceState);
            setContentView(R.layout.video_edit);
            
            Intent intent = getIntent();
            isNewVideo = getIntent().getBooleanExtra("isNewVideo", false);
            isFromLocalVideo = getIntent().getBooleanExtra("isFromLocalVideo", false);
            tag = getIntent().getStringExtra("tag");
            isFromAeroplane = getIntent().getBooleanExtra("isFromAeroplane", false);
            isFromCamera = getIntent().getBooleanExtra("isFromCamera", false);
            if( isFromCamera ){
            	frontCamera = getIntent().getBooleanExtra("config_front_camera", false);
            	flashLight = getIntent().getBooleanExtra("config_flash_light", false);
            	filterEffect = getIntent().getStringExtra("config_filter_effect");
            	zoomScale = getIntent().getFloatExtra("config_zoom_scale", 0.0f);
            }
            
            // Both default to 0, which means no offset from that end.
            startPointSec = getIntent().getIntExtra("start_point", 0);
            endPointSec = getIntent().getIntExtra("end_point", 0);
            delSourceTaskId = getIntent().getStringExtra("delSourceUploadTaskId");
        	// Location tracking starts for videos picked from the local list. A shared video below
        	// starts a fresh tracker in its place.
        	if( isFromLocalVideo ){
    			LocationManager mgr = ( LocationManager )getSystemService( Context.LOCATION_SERVICE );
    			locationTracker = new LocationProvider( mgr, this );
    			locationTracker.start();
        	}
            
            /** 如果是通过SendIntent传过来的视频 */
            if( intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND) ){
            	// Marks the shared-video entry, which onBackPressed later checks and clears.
            	Youku.fromSendIntent = true;
            	if( locationTracker != null && locationTracker.isRunning() )
            		locationTracker.stop();
            	LocationManager mgr = ( LocationManager )getSystemService( Context.LOCATION_SERVICE );
    			locationTracker = new LocationProvider( mgr, this );
    			locationTracker.start();
    			ActivityWelcome.startLoadTask( true );
            	// String concatenation turns the stream Uri into text. A null extra becomes the
            	// text null, which matches neither scheme and so ends the screen.
            	String uriText = "" + intent.getExtras().getParcelable(Intent.EXTRA_STREAM);
            	// Decoding before the scheme checks turns percent-encoded paths into plain paths.
            	// URLDecoder also turns + into a space.
            	uriText = URLDecoder.decode( uriText );
                String filePath;
                if( uriText.startsWith( "content://" ) ){
                    Uri uri = Uri.parse( uriText );
                    String[] pathCols = { MediaStore.Video.Media.DATA };
                    // Reads the path from the MediaStore DATA column. A null cursor, a missing
                    // column or an empty result stops tracking and finishes.
                    Cursor cursor = managedQuery( uri, pathCols, null, null, null );
                    int idx = cursor == null ? -1 : cursor.getColumnIndex( MediaStore.Video.Media.DATA );
                    if( idx < 0 || !cursor.moveToFirst() ){
                    	if( locationTracker != null && locationTracker.isRunning() )
                    		locationTracker.stop();
                    	finish();
                    	return;
                    }
                    filePath = cursor.getString( idx );
                }else if( uriText.startsWith("file://") )
                	filePath = uriText.substring( 7 );
                else{
                	if( locationTracker != null && locationTracker.isRunning() )
                		locationTracker.stop();
                	finish();
                	return;
                }
                // Case-insensitive suffix check: /sdcard/A.MP4 passes, while /sdcard/a.avi is
                // refused with a tip.
                if( !filePath.toLowerCase().endsWith( "mp4" ) && !filePath.toLowerCase().endsWith( "3gp" ) ){
                	Youku.showTips( getString( R.string.camera_file_type_error ) );
                	if( locationTracker != null && locationTracker.isRunning() )
                		locationTracker.stop();
                	finish();
                	return;
                }
                // Paths that resolve into this app's private data directory are refused, and so
                // are paths the check cannot resolve.
                if( isInsideAppDataDir( filePath ) ){
                	Youku.showTips( getString( R.string.camera_file_no_found ) );
                	if( locationTracker != null && locationTracker.isRunning() )
                		locationTracker.stop();
                	finish();
                	return;
                }
                loadVideo( filePath );
            }else{
            	/** 不是从SendIntent启动 */
            	Youku.fromSendIntent = false;
                // Launches that are not shares name the file in the savePath extra.
                loadVideo( getIntent().getStringExtra( "savePath" ) );
            }
            // This needs duration, so it runs after loadVideo. The end offset only applies to
            // videos within maxDuration; longer videos are capped at maxDuration below.
            endPointSec = duration > maxDuration ? 0 : endPointSec;

            // Checked after loadVideo, so the duration has already been read from a path that may
            // not exist. A missing file sends a camera entry back to ActivityCamera, then stops
            // tracking and finishes.
            videoFile = new File( videoPath );
        	if( !videoFile.exists() ){
        		Youku.showTips( getString(R.string.camera_file_no_found) );
        		if( isFromCamera ){
        			Intent intent2 = new Intent( this, ActivityCamera.class );
        			if( tag != null ) intent2.putExtra("tag", tag);
        			intent2.putExtra("isFromAeroplane", isFromAeroplane);
            		startActivity( intent2 );
        		}
        		if( locationTracker != null && locationTracker.isRunning() )
        			locationTracker.stop();
        		finish();
        		return;
        	}
            videoView = (VideoView) findViewById(R.id.videoView);
            submitButton = (Button)findViewById(R.id.submit);
            reshootButton = (Button)findViewById(R.id.reshoot);
            // The back button reads reshoot only for camera entries.
            if( isFromCamera )
            	reshootButton.setText(R.string.reshoot);
            playButton = (ImageButton)findViewById(R.id.play);
            seekBarImage = ( ImageView )findViewById( R.id.seekBar );
            seekBarLayout = ( LinearLayout )findViewById( R.id.seekBarLayout );
            timeText = ( TextView )findViewById( R.id.time );
            cutTipsText = ( TextView )findViewById( R.id.cut_tips );
            playButton.setOnClickListener( new PlayClickListener( this ) );
            submitButton.setOnClickListener( new ExportClickListener( this ) );
            reshootButton.setOnClickListener( new BackClickListener( this ) );
            videoView.setOnTouchListener( new PlayTouchListener( this ) );
            // Videos of 5000 ms or less get no touch listener on the seek bar.
            if( duration > 5000 ) 
            	seekBarLayout.setOnTouchListener( new SeekBarTouchListener( this ) );
            // On SDK 8 and below the thumbnail comes from CommonUtil by file name only. Newer
            // versions pass the full path to ThumbnailUtils.
            if( Integer.parseInt( Build.VERSION.SDK ) <= 8 )
                thumbnail = CommonUtil.getVideoThumbnail(this, videoPath.substring( videoPath.lastIndexOf( "/" ) + 1));
            else
            	thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            videoView.setThumbnail( thumbnail ); 
                        
            videoView.setVideoPath(videoPath);
            // Trimming applies in three cases. The video is longer than maxDuration, or
            // startPointSec is positive. Or endPointSec is positive while the start lies before
            // the end of the file and endPointSec * 1000 is less than the duration.
            if( duration > maxDuration || startPointSec > 0
            		|| ( endPointSec > 0 && startPointSec * 1000 < duration && duration - endPointSec * 1000 > 0 ) ){
            	if( startPointSec > 0 || endPointSec > 0 ){ //从Intent参数获取开始和结束时间参数
            		startTime = startPointSec * 1000;
            		// If the start passes the trimmed end, the end falls back to the full
            		// duration. With duration 60000, start 10 and end 5 give 10000 to 55000, while
            		// start 50 and end 20 give 50000 to 60000.
            		endTime = startPointSec * 1000 > duration - endPointSec * 1000 ? duration : duration - endPointSec * 1000;
            		updateSeekBar();
            	}
            	
            	// Overrides any end from the offsets. A 400000 ms video with start 10 is trimmed
            	// to 10000..360000, and the tip's # becomes 6, the cap in minutes.
            	if( duration > maxDuration ){ //如果视频大于规定的最大长度，则进行裁剪
	            	endTime = maxDuration;
	            	updateSeekBar();
	            	cutTipsText.setText( getString( R.string.upload_clip_tips ).replace( "#", "" + ( maxDuration / 1000 / 60 ) ) );
	            	cutTipsText.setVisibility(View.VISIBLE);
            	}
            	// Makes startUpload send uploadNewFile as true. Without a trim, the window covers
            	// the whole video.
            	isClipped = true;
            	seekBarImage.setBackgroundResource( R.drawable.seekbar );
            }else
            	endTime = duration;
            // Shows the window in whole seconds, so 10000 and 55000 ms are formatted from 10 and
            // 55.
            timeText.setText( CommonUtil.formatDuration( startTime / 1000 ) + " - " + CommonUtil.formatDuration( endTime / 1000 ) );
            // Starts PlaybackMonitor with this activity on a new thread.
            new Thread( new PlaybackMonitor( this ) ).start();
        }
        
        /**
         * Needs outputPath to hold a candidate already, as prepareClip sets it. Loops until
         * outputPath names no existing regular file, then creates that file and returns it. On
         * failure it shows a tip and returns null.
         */
        File createVideoFile(){
            File file;
            // 找到一个尚不存在的输出文件名
            while( true ){
                File dir = new File( Environment.getExternalStorageDirectory() + "/youku/paike/" );
                if( !( dir.exists() && dir.isDirectory() ) )
                    dir.mkdirs();

                file = new File( outputPath );
                if( !file.exists() || !file.isFile() ) 
                	break;

				// The next candidate puts clipIndex after the prefix. For /sdcard/DCIM/a.mp4 it
				// tries Paike_Clip_a.mp4 first, then Paike_Clip_1_a.mp4, then Paike_Clip_2_a.mp4,
				// and so on.
				outputPath = Environment.getExternalStorageDirectory() + "/youku/paike/" 
                    	+ fileNamePrefix + clipIndex + "_" 
                    	+ videoPath.substring( videoPath.lastIndexOf( "/" ) + 1 );
				clipIndex++;
            }
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				Youku.showTips( getString( R.string.upload_create_file_error ) );
				file = null;
			}

            return file;
        }
        
        /**
         * An instance field, so the numbering carries on across calls on one screen instead of
         * restarting at 1.
         */
        int clipIndex = 1;
        
         @Override
        protected void onPause() {
            super.onPause();
            com.umeng.analytics.MobclickAgent.onPause( this );
            // The position is saved only while playing. A paused video keeps the value from an
            // earlier pause.
            if( videoView.isPlaying() ){
                videoView.pause();
                pausePosition = videoView.getCurrentPosition();
            }
        }
         
         @Override
         protected void onResume() {
        	 super.onResume();
        	 com.umeng.analytics.MobclickAgent.onResume( this );
        	 if( !firstResume && thumbnail != null )
        		 videoView.setBackgroundDrawable( new BitmapDrawable( thumbnail ) );
        	 // A non-zero pausePosition seeks back and holds the video paused. The play button
        	 // shows in both cases.
        	 if( pausePosition == 0 )
        		 playButton.setVisibility( View.VISIBLE );
        	 else{
        		 videoView.seekTo( ( int )pausePosition );
        		 videoView.pause();
        		 playButton.setVisibility( View.VISIBLE );
        	 }
        	 if( firstResume )
        		 firstResume = false;
         }
         
         /**
          * Maps the trim window to paddings on seekBarLayout using whole percentages of duration,
          * which must be positive. With width 1000 px, duration 60000, start 10000 and end 55000,
          * left is 1000*16/100 = 160 and right is 1000 - 910 = 90.
          */
         void updateSeekBar(){
        	 int width = Youku.screenWidth - CommonUtil.dpToPx( 12 );
        	 int left = ( int )( width * ( startTime * 100 / duration ) ) / 100;
        	 int right = ( int )( width - width * ( endTime * 100 / duration ) / 100 );
        	 seekBarLayout.setPadding( left, 0, right > ( width - seekBarEndPadding ) ? ( width - seekBarEndPadding ) : right, 0 );
         }
         
         /**
          * Resolves symbolic links and .. segments before comparing. The separator check stops a
          * sibling directory whose name only starts with dataDir from matching. An IOException
          * counts as inside, so the caller refuses the file.
          */
         private boolean isInsideAppDataDir( String path ){
        	 try {
        		 String dataDir = new File( getApplicationInfo().dataDir ).getCanonicalPath();
        		 String canonical = new File( path ).getCanonicalPath();
        		 return canonical.equals( dataDir ) || canonical.startsWith( dataDir + File.separator );
        	 } catch (IOException e) {
        		 return true;
        	 }
         }
         
         /**
          * Reads the duration in ms through VideoCliper, then stores the path. It does not check
          * that the file exists.
          */
         private void loadVideo( String url ){
        	 duration = VideoCliper.getDuration( url );
        	 videoPath = url;
         }
         
         /**
          * Clears isActive and returns false unconditionally.
          */
         static boolean deactivate( ActivityVideoEdit edit ){
        	 edit.isActive = false;
        	 return false;
         }
         
         /** 从结束点前2秒开始预览 */
         static void previewEnd( ActivityVideoEdit edit ){
        	 // A negative duration shows an error tip and plays nothing.
        	 if( edit.duration < 0 )
        		 Youku.showTips( edit.getString( R.string.upload_get_duration_error ) );
        	 else{
        		 edit.isPlayingToEnd = true;
        		 // Starts 2000 ms before the end when that is still positive. An endTime of 55000
        		 // seeks to 53000, while 1500 seeks to 1500.
        		 int position = ( int )( edit.endTime - 2000 > 0 ? edit.endTime - 2000 : edit.endTime );
        		 edit.videoView.seekTo( position );
        		 if( !edit.videoView.isPlaying() )
        			 edit.videoView.start();
        		 new Thread( new DelayedPauseTask( edit ) ).start();
        	 }
         }
         
         /**
          * Opens ActivityUpload with the trim length endTime - startTime in ms and the entry
          * flags, then finishes this screen. With a non-empty uid it first builds an UploadInfo.
          * It starts an UploadTask when UploadTask.shouldStart allows and passes the task id and
          * draft title along.
          */
         static void startUpload( ActivityVideoEdit edit, String file ){
        	 Intent intent = new Intent( edit, ActivityUpload.class );
        	 intent.putExtra( "file", file );
        	 intent.putExtra( "duration", edit.endTime - edit.startTime );
        	 intent.putExtra( "isNewVideo", edit.isNewVideo );
        	 intent.putExtra( "isFromCamera", edit.isFromCamera );
        	 intent.putExtra( "uploadNewFile", edit.isClipped );
        	 intent.putExtra( "isFromAeroplane", edit.isFromAeroplane );
        	 if( edit.tag != null )
        		 intent.putExtra( "tag", edit.tag );
        	 if( !AppPrefs.getStringPref( "uid" ).equals( "" ) ){
        		 UploadInfo info = new UploadInfo();
        		 info.setDraftTitle( UploadUtil.getUploadTitle( edit ) );
        		 info.setLocalPathAndName( file );
        		 info.setUserId( AppPrefs.getStringPref( "uid" ) );
        		 // The task id is the current millisecond count as text with its first five digits
        		 // dropped, so a 13-digit count leaves 8 digits. The same id also becomes the
        		 // profile's task id.
        		 info.setTitle( ( "" + System.currentTimeMillis() ).substring( 5 ) );
        		 info.setStartOffset( System.currentTimeMillis() );
        		 // setStartTime receives the trim length, the same value as the duration extra.
        		 info.setStartTime( edit.endTime - edit.startTime );
        		 if( edit.editProfile != null ){
        			 edit.editProfile.setTaskId( info.getTitle() );
        			 info.setProfile( edit.editProfile );
        			 // The uid check repeats the outer one, so Youku.showEditTips alone decides
        			 // whether the toast shows.
        			 if( !AppPrefs.getStringPref( "uid" ).equals( "" ) && Youku.showEditTips )
        				 Youku.showToastById( R.string.videoedit_videoediting );
        		 }
        		 if( UploadTask.shouldStart( info ) )
        			 new UploadTask( info ).start();
        		 intent.putExtra( "taskId", info.getTitle() );
        		 intent.putExtra( "title", info.getDraftTitle() );
        	 }
        	 // Sent even when null, which is the case when prepareClip has not succeeded.
        	 intent.putExtra( "editProfile", edit.editProfile );
        	 intent.putExtra( "delSourceUploadTaskId", edit.delSourceTaskId );
        	 edit.startActivity( intent );
        	 edit.overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out );
        	 edit.finish();
         }
         
         /** 从开始点预览 */
         static void previewStart( ActivityVideoEdit edit ){
        	 if( edit.duration < 0 )
        		 Youku.showTips( edit.getString( R.string.upload_get_duration_error ) );
        	 else{
        		 // False marks a preview from the trim start, unlike previewEnd.
        		 edit.isPlayingToEnd = false;
        		 edit.videoView.seekTo( ( int )edit.startTime );
        		 if( !edit.videoView.isPlaying() )
        			 edit.videoView.start();
        	 }
         }
         
         /** 检查存储空间并生成裁剪配置 */
         static boolean prepareClip( ActivityVideoEdit edit ){
        	 boolean prepared = false;
        	 if( edit.duration < 0 )
        		 Youku.showTips( edit.getString( R.string.upload_get_duration_error1 ) );
        	 else{
        		 // The space estimate scales the source size by the whole-percent share of the
        		 // trim, then adds 2000000 bytes. A 50000000-byte file trimmed to 30 of 60 seconds
        		 // needs 25000000 + 2000000 = 27000000.
        		 int percent = ( int )( ( edit.endTime - edit.startTime ) * 100 / edit.duration );
        		 long requiredSize = edit.videoFile.length() * percent / 100 + 2000000;
        		 long[] sdCardSize = CommonUtil.getStorageSpace();
        		 // A null storage result, or too little space in its second entry, shows the
        		 // no-SD-card tip.
        		 if( sdCardSize != null && requiredSize <= sdCardSize[1] ){
        			 // The first candidate name is the prefix plus the source file name.
        			 // createVideoFile may add a counter to it.
        			 edit.outputPath = Environment.getExternalStorageDirectory() + "/youku/paike/" + edit.fileNamePrefix
        					 + edit.videoPath.substring( edit.videoPath.lastIndexOf( "/" ) + 1 );
        			 if( edit.createVideoFile() != null ){
        				 ClickStats.init();
        				 ClickStats.onVideoClip();
        				 ClickStats.recordClick();
        				 // The profile stores the trim window as int milliseconds.
        				 edit.editProfile = new EditProfile();
        				 edit.editProfile.setHasEdit( true );
        				 edit.editProfile.setSourcePath( edit.videoPath );
        				 edit.editProfile.setOutputPath( edit.outputPath );
        				 edit.editProfile.setStartTime( ( int )edit.startTime );
        				 edit.editProfile.setEndTime( ( int )edit.endTime );
        				 prepared = true;
        			 }
        		 }else
        			 Youku.showTips( edit.getString( R.string.upload_no_sdcard ) );
        	 }
        	 return prepared;
         }
         
         /**
          * Switches to the seekbar drawable only when a trim window applies.
          */
         ImageView seekBarImage;
         LinearLayout seekBarLayout;
         TextView timeText;
         Handler progressHandler = new EditHandler( this );
}

/*
 * Holds the parameters of one video edit and carries them between screens as a Parcelable. These
 * are the source and output paths, trim window, camera settings, tag, title and task id, plus
 * flags for the export state. ActivityVideoEdit fills in the source, output, times and hasEdit,
 * and startUpload attaches a task id before sending it to ActivityUpload in an intent.
 * writeToParcel flattens booleans to ints, and CREATOR supplies the reverse.
 */
package com.youku.paike.videoedit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于保存编辑视频属性
 */
public class EditProfile implements Parcelable {
    private boolean frontCamera;
    private float zoomScale;
    private boolean flashLight;
    private String filterEffect;
    private String taskId;
    private String sourcePath;
    private String outputPath;
    /**
     * startTime and endTime hold milliseconds when ActivityVideoEdit sets them.
     */
    private int startTime;
    private int endTime;
    /**
     * Starts at 0 and changes only through setDuration.
     */
    private long duration = 0;
    private boolean saved;
    private boolean hasEdit;
    private String tag;
    private String title;
    private boolean edited;
    private boolean processing;
	
	public void setZoomScale( float zoomScale ){
		this.zoomScale = zoomScale;
	}
	
	public void setStartTime( int startTime ){
		this.startTime = startTime;
	}
	
	public void setDuration( long duration ){
		this.duration = duration;
	}
	
	public void setTaskId( String taskId ){
		this.taskId = taskId;
	}
	
	public void setHasEdit( boolean hasEdit ){
		this.hasEdit = hasEdit;
	}
	
	public boolean isHasEdit(){
		return hasEdit;
	}
	
	/**
	 * Nothing left to export: no trim or mix asked for, or the export already ran.
	 */
	public boolean isEmpty(){
		// With hasEdit true and saved and edited false the result is false, so work remains. With
		// hasEdit and saved both false it is true. With edited true it is true whatever the other
		// flags are.
		return ( !hasEdit && !saved ) || edited;
	}
	
	public void setEdited( boolean edited ){
		this.edited = edited;
	}
	
	public boolean isEdited(){
		return edited;
	}
	
	/**
	 * Set while the upload task exports the clip.
	 */
	public void setProcessing( boolean processing ){
		this.processing = processing;
	}
	
	public boolean isProcessing(){
		return processing;
	}
	
	/**
	 * An export cut off by the end of the process left a partial output, which is deleted; the
	 * next upload run exports again.
	 */
	public boolean shouldDeleteLocal(){
		return processing;
	}
	
	public String getSourcePath(){
		return sourcePath;
	}
	
	public void setSourcePath( String sourcePath ){
		this.sourcePath = sourcePath;
	}
	
	public void setSaved( boolean saved ){
		this.saved = saved;
	}
	
	public void setEndTime( int endTime ){
		this.endTime = endTime;
	}
	
	public String getOutputPath(){
		return outputPath;
	}
	
	public void setOutputPath( String outputPath ){
		this.outputPath = outputPath;
	}
	
	public void setFrontCamera( boolean frontCamera ){
		this.frontCamera = frontCamera;
	}
	
	public int getStartTime(){
		return startTime;
	}
	
	public void setTag( String tag ){
		this.tag = tag;
	}
	
	public void setFlashLight( boolean flashLight ){
		this.flashLight = flashLight;
	}

	/**
	 * No file descriptors are written, so the value is 0.
	 */
	public int describeContents() {
		return 0;
	}

	public int getEndTime() {
		return endTime;
	}
	
	public void setTitle( String title ){
		this.title = title;
	}
	
	public void setFilterEffect( String effect ){
		this.filterEffect = effect;
	}
	
	public boolean isSaved(){
		return saved;
	}
	
	public String getTag(){
		return tag;
	}
	
	public String getTitle(){
		return title;
	}
	
	public float getZoomScale(){
		return zoomScale;
	}
	
	public String getFilterEffect(){
		return filterEffect;
	}
	
	public boolean isFrontCamera(){
		return frontCamera;
	}
	
	public boolean isFlashLight(){
		return flashLight;
	}

	/**
	 * Reads parcels that writeToParcel produced, so changing one side alone breaks the other.
	 */
	public static final Parcelable.Creator CREATOR = new EditProfileCreator();
    

	public void writeToParcel(Parcel out, int flags) {
		// A reader must take the values back in exactly this order and type: taskId, hasEdit,
		// sourcePath, outputPath, startTime, endTime, duration, saved, tag, title, zoomScale,
		// filterEffect, frontCamera, flashLight, edited, processing. This order differs from the
		// field declarations, and each boolean travels as int 1 or 0.
		out.writeString(this.taskId);
		out.writeInt(this.hasEdit ? 1 : 0);
		out.writeString(this.sourcePath);
        out.writeString(this.outputPath);
        out.writeInt(this.startTime);
        out.writeInt(this.endTime);
        out.writeLong(this.duration);
        out.writeInt((this.saved ? 1 : 0));
        out.writeString(this.tag);
        out.writeString(this.title);
        out.writeFloat(this.zoomScale);
        out.writeString(this.filterEffect);
        out.writeInt((this.frontCamera ? 1 : 0));
        out.writeInt((this.flashLight ? 1 : 0));
        out.writeInt((this.edited ? 1 : 0));
        out.writeInt((this.processing ? 1 : 0));
	}
}

package com.xy.arglasses.device.bt.core;

//眼镜数据
public class GlassInfo {

	/**
	 * Sizes are long and counts int; all stay zero until a caller fills them.
	 */
	public long mGlassTotalSize = 0;//总空间
	public long mGlassFreeSize = 0;//可用空间
	public int mAudioTransFileNum = 0;//待传输音频文件数量
	public int mVideoTransFileNum = 0;//待传输视频文件数量
	public int mPhotoTransFileNum = 0;//待传输图片文件数量
	
	public GlassInfo() {
		
	}
	

}

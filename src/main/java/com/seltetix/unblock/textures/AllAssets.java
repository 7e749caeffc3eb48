/*
 * Builds every screen's texture group from one pixel format and tears them all down together. The
 * constructor first picks the shared minification filter from the platform type, then creates the
 * ten groups, and disposeAll later calls dispose on each of them. The groups in this package read
 * AllAssets.filter when they load rather than when they are built, so an AllAssets must exist
 * before any group loads for the WebGL choice to take effect.
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public class AllAssets {

	public HomeAssets homeAssets;
	public ModeSelectAssets modeAssets;
	public LevelSelectAssets levelAssets;
	public GameTextures iconAssets;
	public PausePopupAssets pauseAssets;
	public WinPopupAssets winAssets;
	public HelpTextures helpAssets;
	public HomeTextures boardAssets;
	public AlertTextures gameAssets;
	public ConfirmTextures menuAssets;

	// Minification filter for all textures; WebGL falls back to plain linear filtering
	public static TextureFilter filter = TextureFilter.MipMapLinearNearest;

	public AllAssets(Pixmap.Format format){
		// The check can only switch filter to Linear; nothing here sets it back to the mipmap
		// filter.
		if(Gdx.app.getType()==ApplicationType.WebGL)
			filter = TextureFilter.Linear;
		this.homeAssets = new HomeAssets(format);
		this.boardAssets = new HomeTextures(format);
		this.menuAssets = new ConfirmTextures(format);
		this.modeAssets = new ModeSelectAssets(format);
		this.levelAssets = new LevelSelectAssets(format);
		this.iconAssets = new GameTextures(format);
		this.pauseAssets = new PausePopupAssets(format);
		this.winAssets = new WinPopupAssets(format);
		this.gameAssets = new AlertTextures(format);
		// HelpTextures is the only group built without the format argument.
		this.helpAssets = new HelpTextures();
		
	}

	public void disposeAll(){
		homeAssets.dispose();
		boardAssets.dispose();
		menuAssets.dispose();
		modeAssets.dispose();
		levelAssets.dispose();
		iconAssets.dispose();
		pauseAssets.dispose();
		winAssets.dispose();
		gameAssets.dispose();
		helpAssets.dispose();
	}
}

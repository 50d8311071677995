/*
 * Tracks a meeting's immersive video-layout state and turns SDK commands, conference events and
 * layout-package download results into UI commands sent through ConfContextMgr. Command 84 copies
 * the crop mode and the host's layout id from ConfMgr, command 85 enables or updates the layout,
 * and event 179 reads whether the mode is on. Enabling or updating needs the host layout's package
 * on the device; if it is missing, a download is requested when the parser version is compatible,
 * and a success result for that layout re-enters update or enable. The flags customLayoutLoaded,
 * layoutChanged and canShowParseError are shared by these paths, and one shared instance holds
 * them until reset replaces it.
 */
package com.belrozo.videobox.conference.videostatus;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.event.VideoLayoutDownloadResult;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.MeetingSupport;

import java.util.HashMap;

import com.belrozo.videobox.R;
import us.zoom.androidlib.widget.ToastHelper2;

public class ImmersiveStatusMgr {
    private static final String LOG_TAG = "ZmImmersiveStatusMgr";
    //单例
    private static ImmersiveStatusMgr sInstance = new ImmersiveStatusMgr();

    //在视频布局期间裁剪和填充的模式
    private int videoLayoutCropMode = -1;
    //是否开启沉浸模式
    private boolean immerseModeOn = false;
    //自定义布局信息是否加载完毕
    private boolean customLayoutLoaded = false;
    /**
     * Only stored and read through setEnabledOverride and isEnabledOverride; nothing here acts on
     * it.
     */
    private boolean enabledOverride = false;
    //布局信息是否改变
    private boolean layoutChanged = false;
    //是否可以显示解析错误
    private boolean canShowParseError = true;
    //房主的视频布局设置
    @NonNull
    private String hostVideoLayoutId = "";
    /**
     * Download percentage per layout id, kept between 0 and 100 by the handlers below;
     * getDownloadProgress reads only the entry for the current host layout.
     */
    @NonNull
    private HashMap<String, Integer> downloadProgress = new HashMap<String, Integer>();

    private ImmersiveStatusMgr() {
    }

    /**
     * Records 0 for the failed layout; the toast and hiding the download bar happen only when it
     * is the host's current layout, so failures of other layouts stay silent.
     */
    private void onDownloadFailed(@NonNull VideoLayoutDownloadResult downloadResult) {
        String layoutId = downloadResult.getLayoutId();
        if (layoutId.isEmpty()) {
            return;
        }

        downloadProgress.put(layoutId, 0);
        if(layoutId.equals(hostVideoLayoutId)) {
            ToastHelper2.showResource(VideoBoxApplication.getNonNullInstance(),
                    R.string.zm_msg_immersive_download_failed_206958,
                    Toast.LENGTH_LONG);
            ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
        }
    }

    /**
     * Clamps the reported value, e.g. -5 stores 0 and 130 stores 100; unlike the other two
     * handlers it does not skip an empty layout id.
     */
    private void onDownloadProgress(@NonNull VideoLayoutDownloadResult downloadResult) {
        String layoutId = downloadResult.getLayoutId();
        int progress = downloadResult.getProgress();

        if(progress <= 0) {
            progress = 0;
        }

        if(progress >= 100) {
            progress = 100;
        }

        downloadProgress.put(layoutId, progress);
    }


    private void onDownloadSucceeded(@NonNull VideoLayoutDownloadResult downloadResult) {
        String layoutId = downloadResult.getLayoutId();
        if (layoutId.isEmpty()) {
            return;
        }

        downloadProgress.put(layoutId, 100);
        // Only the host's layout triggers a parse; the resource path is refreshed first so the
        // parse uses the downloaded files, then update is used if a layout is already loaded,
        // otherwise enable.
        if (layoutId.equals(hostVideoLayoutId)) {
            //刷新路径
            ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(hostVideoLayoutId);
            ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
            //下载完成后，更新或开启沉浸模式
            if(customLayoutLoaded) {
                updateImmersive();
            } else {
                enableImmersive();
            }
        }
    }

    //disable
    private void disableImmersive() {
        // Clearing the flag first makes the next refresh go through enableImmersive rather than
        // updateImmersive.
        customLayoutLoaded = false;
        ZmImmersiveMgr.getInstance().clearData();
        ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_DISABLE, null));
    }

    //开启
    private void enableImmersive() {
        // Stops without any UI command while the mode is off or no host layout is set.
        if (!immerseModeOn) {
            return;
        }

        if (hostVideoLayoutId.isEmpty()) {
            return;
        }

        // When the package is missing, a download is requested if compatible and this returns;
        // onDownloadSucceeded calls back into enable once the package arrives.
        if (!isPackageDownloaded(hostVideoLayoutId)) {
            downloadLayoutIfCompatible(hostVideoLayoutId);
            return;
        }
        ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));

        //解析完成情况
        String floatLayoutAsXml = ConfMgr.getInstance().getFloatLayoutAsXml();
        boolean onLoad = ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(floatLayoutAsXml);
        // A failed parse leaves customLayoutLoaded false and sends nothing, so the UI stays as it
        // was.
        if (!onLoad) {
            return;
        }
        // Re-arms the parse-error toast after a successful load.
        canShowParseError = true;
        //解析完成
        customLayoutLoaded = true;

        ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_ENABLE, null));
    }

    /**
     * Unlike enableImmersive it does not check immerseModeOn, and it falls back to disabling when
     * the package cannot be fetched or the XML fails to parse.
     */
    private void updateImmersive() {
        if (hostVideoLayoutId.isEmpty()) {
            return;
        }

        //如果没有下载，先下载
        if (!isPackageDownloaded(hostVideoLayoutId)) {
            // True means a download was started, so the update waits for onDownloadSucceeded.
            if (downloadLayoutIfCompatible(hostVideoLayoutId)) {
                return;
            }
            disableImmersive();
            return;
        }
        ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));

        //解析完成情况
        String floatLayoutAsXml = ConfMgr.getInstance().getFloatLayoutAsXml();
        boolean onLoad = ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(floatLayoutAsXml);
        if (!onLoad) {
            disableImmersive();
            return;
        }
        // Set by onVideoLayoutChanged when the host switched layouts while one was loaded;
        // clearing it means only the first update after a switch asks the UI to reload.
        if (layoutChanged) {
            layoutChanged = false;
            canShowParseError = true;
            ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, null));
        } else {
            ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_UPDATE, null));
        }
    }

    public static ImmersiveStatusMgr getInstance() {
        return sInstance;
    }

    /** Drops what was kept for the last meeting. */
    static void reset() {
        // Replaces the shared instance rather than clearing fields, so earlier getInstance results
        // keep the old state.
        sInstance = new ImmersiveStatusMgr();
    }

    //这里整体刷新一次
    private void refreshImmersive() {
        //清除抠图用户
        ZmImmersiveMgr.getInstance().clearEraseBackgroundUserSet();
        // Chooses update or enable the same way as a finished download does.
        if(customLayoutLoaded) {
            updateImmersive();
        } else {
            enableImmersive();
        }

    }

    //沉浸模式是否开启
    private void checkImmerseModeOn() {
        // Turning the mode off tears down only a loaded layout, and re-arms the parse-error toast
        // either way.
        immerseModeOn = ConfMgr.getInstance().isImmerseModeOn();
        if (!immerseModeOn) {
            if(customLayoutLoaded) {
                disableImmersive();
            }
            canShowParseError = true;
        }
    }

    //裁剪模式或房主视频布局改变
    private void onVideoLayoutChanged() {
        //房主改变裁剪模式
        int videoLayoutCropMode = ConfMgr.getInstance().getVideoLayoutCropMode();
        // The field starts at -1, so the first command 84 reports a change unless the SDK also
        // returns -1.
        if (videoLayoutCropMode != this.videoLayoutCropMode) {
            this.videoLayoutCropMode = videoLayoutCropMode;
            MeetingSupport.onVideoLayoutCropModeChanged();
            //通知裁剪模式改变
            ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED, null));
        }

        String hostVideoLayoutID = ConfMgr.getInstance().getHostVideoLayoutID();
        // A new host layout points the resource path at its package, and if a layout is loaded the
        // next update must reload; the update itself waits for command 85.
        if (!hostVideoLayoutID.equals(this.hostVideoLayoutId)) {
            this.hostVideoLayoutId = hostVideoLayoutID;
            //重置资源的路径
            ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(hostVideoLayoutId);
            if(customLayoutLoaded) {
                layoutChanged = true;
            }
        }
    }

    /**
     * Returns true only when command 84 or 85 was handled while immersive mode is not disabled.
     */
    public boolean handleSdkCommand(int cmd, long userId, int userStatus) {

        if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
            return false;
        }
        switch (cmd) {
            case 84:
                onVideoLayoutChanged();
                break;
            case 85:
                refreshImmersive();
                break;

            default:
                return false;
        }
        return true;
    }

    //自定义视频布局信息已解析完毕
    public boolean isCustomLayoutLoaded() {
        return customLayoutLoaded;
    }

    public boolean isEnabledOverride() {
        return enabledOverride;
    }

    public <T> boolean onConfEvent(@NonNull ConfMessage<T> confMessage, @NonNull CmdResult cmdResult) {
        if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
            return false;
        }

        // Event 179 is the only one consumed; it only re-reads the on/off state.
        switch (cmdResult.getCmd()) {
            case 179:
                checkImmerseModeOn();
                return  true;
        }

        return false;
    }

    public int getDownloadProgress() {
        // No entry yields 0, e.g. before any progress result arrives for the current host layout.
        Integer integer = downloadProgress.get(hostVideoLayoutId);
        if(integer == null) {
            return 0;
        }
        return integer.intValue();
    }

    //获取资源加下载结果
    private boolean isPackageDownloaded(@NonNull String layoutId) {
        // Without a conference context the package counts as not downloaded.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if(confContext == null) {
            return false;
        }

        return confContext.isImmersePackageDownloaded(layoutId);
    }

    public boolean onPackageStatusChanged(@NonNull VideoLayoutDownloadResult downloadResult) {
        // Return code 4 is failure, 0 success and 3 progress; other codes are ignored, and true is
        // returned in every case.
        switch (downloadResult.getRetCode()) {
            case 4:
                onDownloadFailed(downloadResult);
                break;
            case 0:
                onDownloadSucceeded(downloadResult);
                break;
            case 3:
                onDownloadProgress(downloadResult);
                break;
            default:
                break;
        }

        return true;
    }

    @NonNull
    public String getHostVideoLayoutId() {
        return hostVideoLayoutId;
    }

    public boolean isImmerseModeOn() {
        return immerseModeOn;
    }

    //如果兼容，执行下载
    private boolean downloadLayoutIfCompatible(@NonNull String layoutId) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        // No context means no download, so updateImmersive then disables.
        if(confContext == null) {
            return false;
        }

        String version = confContext.getImmerseLayoutParserVersion(layoutId);
        boolean compatible = ZmImmersiveMgr.getInstance().isParserVersionCompatible(version);
        if (!compatible) {
            // The toast appears at most once until a successful enable, a reload update or turning
            // the mode off sets the flag again.
            if (canShowParseError) {
                canShowParseError = false;
                ToastHelper2.showResource(VideoBoxApplication.getNonNullInstance(),
                        R.string.zm_msg_immersive_parse_xml_failed_206958,
                        Toast.LENGTH_LONG);
            }
            return false;
        }
        //执行下载
        ConfMgr.getInstance().downloadVideoLayout(hostVideoLayoutId);
        ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, null));

        return true;
    }

    public int getVideoLayoutCropMode() {
        return videoLayoutCropMode;
    }

    public void setEnabledOverride(boolean enabled) {
        this.enabledOverride = enabled;
    }

}

/*
 * Gives the main process one entry point to the conference process, through remote calls on the
 * application's conference service or through broadcasts sent with ZmConfBroadCastReceiver. The
 * query methods share one pattern: look up the application and its service, throw
 * ZMIllegalStateException if either is missing, make the call, and turn an IllegalStateException
 * carrying the IPC timeout message into a TimeoutException. Broadcast methods wrap an event in
 * IpcData with a fixed numeric type and send it through the non-null application instance. Beyond
 * its lazily created singleton the helper keeps no state.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.IConfService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.ipc.IpcData;
import com.belrozo.videobox.broadcast.event.CallRoomEvent;
import com.belrozo.videobox.broadcast.event.LoginResultEventParam;
import com.belrozo.videobox.broadcast.ipc.params.LongParam;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.concurrent.TimeoutException;

/**
 * 主进程 和 conf进程 通讯的入口
 */
public class ConfIpcHelper {
	private static final String TAG = "ConfIPCHelper";
	public static final int IPC_TIMEOUT = 300;
	/**
	 * Compared by exact equality with the message of an IllegalStateException from the service to
	 * recognise a timed-out call; any other message is rethrown unchanged.
	 */
	public static final String IPC_TIME_OUT_MESSAGE = "IPC_TIME_OUT_EXCEPTION in ipc call";

	@Nullable
	private static ConfIpcHelper sInstance;

	private ConfIpcHelper() {
	}

	@NonNull
	public synchronized static ConfIpcHelper getInstance() {
		if (sInstance == null) {
			sInstance = new ConfIpcHelper();
		}
		return sInstance;
	}

	/**
	 * 通过 conf 服务调用 notifyPTStartLogin
	 *
	 * @throws TimeoutException IPC 调用超时
	 * @throws RemoteException
	 * @throws ZMIllegalStateException 应用或 conf 服务不可用
	 */
	public boolean notifyPtStartLogin(String token)
			throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app == null) {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
		IConfService confService = app.getConfService();
		if (confService == null) {
			throw new ZMIllegalStateException("notifyPTStartLogin is null");
		}
		try {
			// A RemoteException from the call is not caught and reaches the caller as declared.
			return confService.notifyPTStartLogin(token);
		} catch (IllegalStateException e) {
			if (IPC_TIME_OUT_MESSAGE.equals(e.getMessage())) {
				throw new TimeoutException("IPC Time out");
			} else {
				throw e;
			}
		}
	}

	/**
	 * 广播当前的登录状态、urlAction 和用户名
	 */
	public void broadcastWebSignStatus() {
		// The user name stays empty unless web sign-on is active and a current profile exists; the
		// sign-on flag is queried again when the event is built.
		String urlAction = PTApp.getInstance().getUrlAction();
		String userName = "";
		if (PTApp.getInstance().isWebSignedOn()) {
			PTUserProfile user = PTApp.getInstance().getCurrentUserProfile();
			if (user != null) {
				userName = user.getUserName();
			}
		}

		LoginResultEventParam p = new LoginResultEventParam(
				PTApp.getInstance().isWebSignedOn(), urlAction, userName);
		ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
				new IpcData(8, p));
	}

	public boolean isConfRunning()
			throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app == null) {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
		IConfService confService = app.getConfService();
		if (confService == null) {
			throw new ZMIllegalStateException("IConfService is null");
		}
		try {
			return confService.isConfRunning();
		} catch (IllegalStateException e) {
			if (IPC_TIME_OUT_MESSAGE.equals(e.getMessage())) {
				throw new TimeoutException("IPC Time out");
			} else {
				throw e;
			}
		}
	}

	/**
	 * Reports a missing application or service, or a RemoteException, as false instead of
	 * throwing.
	 */
	public boolean isConfServiceReady() {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app == null) {
			return false;
		}
		IConfService confService = app.getConfService();
		if (confService != null) {
			try {
				return confService.isReady();
			} catch (RemoteException e) {
				return false;
			}
		}
		return false;
	}

	public boolean isConfInProgress()
			throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app == null) {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
		IConfService confService = app.getConfService();
		if (confService == null) {
			throw new ZMIllegalStateException("IConfService is null");
		}

		try {
			return confService.isConfInProgress();
		} catch (IllegalStateException e) {
			if (IPC_TIME_OUT_MESSAGE.equals(e.getMessage())) {
				throw new TimeoutException("IPC Time out");
			} else {
				throw e;
			}
		}
	}

	public void broadcastConfStatus(int startResult, long confStatus, boolean isCallIn) {
		// Start result, status and call-in flag travel together in one CallRoomEvent.
		CallRoomEvent p = new CallRoomEvent(startResult, confStatus, isCallIn);
		ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
				new IpcData(5, p));
	}

	public void broadcastConfId(long id) {
		ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
				new IpcData(6, new LongParam(id)));
	}

	/**
	 * Unlike the query methods, an IllegalStateException from this call is not converted to a
	 * TimeoutException.
	 */
	public void sendConfData(byte[] data)
			throws ZMIllegalStateException, RemoteException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app == null) {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
		IConfService confService = app.getConfService();
		if (confService == null) {
			throw new ZMIllegalStateException("IConfService is null");
		}
		try {
			confService.sendConfData(data);
		} catch (RemoteException e) {
			throw e;
		}
	}

	/**
	 * @throws RemoteException
	 * @throws TimeoutException
	 * @throws ZMIllegalStateException
	 */
	public boolean joinConfSession(String confNumber, String confPsw, String vanityId, boolean isSecurity, String subSessionId)
			throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app == null) {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
		IConfService confService = app.getConfService();
		if (confService == null) {
			throw new ZMIllegalStateException("IConfService is null");
		}
		try {
			// The five session arguments go to the service unchanged; a timeout surfaces as
			// TimeoutException like the other calls.
			return confService.joinConfSession(confNumber, confPsw, vanityId, isSecurity, subSessionId);
		} catch (IllegalStateException e) {
			if (IPC_TIME_OUT_MESSAGE.equals(e.getMessage())) {
				throw new TimeoutException("IPC Time out");
			} else {
				throw e;
			}
		}
	}

	public boolean isConfSessionActive()
			throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app == null) {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
		IConfService confService = app.getConfService();
		if (confService == null) {
			throw new ZMIllegalStateException("IConfService is null");
		}
		try {
			return confService.isConfSessionActive();
		} catch (IllegalStateException e) {
			if (IPC_TIME_OUT_MESSAGE.equals(e.getMessage())) {
				throw new TimeoutException("IPC Time out");
			} else {
				throw e;
			}
		}
	}
}

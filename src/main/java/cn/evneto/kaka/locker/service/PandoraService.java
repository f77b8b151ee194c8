/*
 * A started service that returns START_STICKY, so the system recreates it after killing it; onBind
 * returns null, so it can't be bound.
 */
package cn.evneto.kaka.locker.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The locker service that the settings screen keeps running. The lock screen it would show is not
 * part of this code.
 */
public class PandoraService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Pauses the proximity sensor while a call rings or is off-hook, and restarts it when the phone
 * goes idle if the on/off mode allows it. onCallStateChanged sets the service's isOnCall flag for
 * each state and logs each change. The private callActive flag records that a call was seen, so an
 * idle report with no call before it leaves the sensor alone.
 */
package com.galretec;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {

	private Service service;
	private boolean callActive = false;

	CallStateListener(Service service) {
		this.service = service;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		// The mode is read again for every state change and defaults to 0 when it was never saved.
		// After a call, modes 0 and 2 restart the sensor; any other value, such as 1, only logs.
		int onOffMode = service.settings.getInt("setting_onoffmode", 0);
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			service.isOnCall = false;

			Service.logCallState(service, "CALL_STATE_IDLE");

			if (callActive) {
				if (onOffMode == 0 || onOffMode == 2) {
					Service.logCallState(service,
							"CALL_IDLE: [ONOFFMODE=" + onOffMode
									+ "] WILL START SENSOR");
					service.startProximitySensor();
				} else {
					Service.logCallState(service,
							"CALL_IDLE: [ONOFFMODE=" + onOffMode
									+ "] NOTHING TO DO");
				}
				callActive = false;
			}
		} else if (state == TelephonyManager.CALL_STATE_RINGING) {
			service.isOnCall = true;

			Service.logCallState(service,
					"CALL_STATE_RINGING: WILL END SENSOR");

			service.stopProximitySensor();
			callActive = true;
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			service.isOnCall = true;

			Service.logCallState(service,
					"CALL_STATE_OFFHOOK: WILL END SENSOR");

			service.stopProximitySensor();
			callActive = true;
		}
	}
}

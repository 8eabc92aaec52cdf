/*
 * Stand-in for the support library's notification builder, over the platform's
 * Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Each setter forwards to one platform builder setter and returns this; a() builds the
 * Notification.
 */
public class bl {
	private final Notification.Builder builder;

	public bl(Context context) {
		builder = new Notification.Builder(context);
	}

	public bl a(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	public bl a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	public bl a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public bl b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public bl a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public Notification a() {
		return builder.build();
	}
}

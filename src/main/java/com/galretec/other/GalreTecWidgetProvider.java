/*
 * A home-screen widget that toggles the app's service and shows its state. Tapping sends the
 * package-scoped WIDGET broadcast back to this receiver, which flips the service through
 * ServiceController. A SERVICE_CHANGED broadcast calls onUpdate, which redraws every widget
 * instance with the on or background icon and re-attaches the tap intent.
 */
package com.galretec.other;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galretec.R;
import com.galretec.ServiceController;

public class GalreTecWidgetProvider extends AppWidgetProvider
{
    @Override
    public void onReceive(Context c, Intent i)
    {
        // Run service on/off
        String action = (i.getAction() == null) ? "" : i.getAction();
        // Both action names carry the package name as a prefix, so this check matches the intent
        // built in onUpdate.
        if( action.equals(c.getPackageName() + ".WIDGET") )
        {
            if( ServiceController.isServiceRunning(c) )
            {
                ServiceController.getInstance().setServiceEnabled(c, false);
            }
            else
            {
                ServiceController.getInstance().setServiceEnabled(c, true);
            }
        }
        // Run service status update
        else if( action.equals(c.getPackageName() + ".SERVICE_CHANGED") )
        {
            AppWidgetManager wm = AppWidgetManager.getInstance(c);
            onUpdate(c, wm,wm.getAppWidgetIds(new ComponentName(c, GalreTecWidgetProvider.class)));
        }

        // Every intent is passed on so that AppWidgetProvider can still route the standard widget
        // broadcasts, such as APPWIDGET_UPDATE, to onUpdate.
        super.onReceive(c, i);
    }

    @Override
    public void onUpdate(Context c, AppWidgetManager wm, int[] appWidgetIds)
    {
        for( int appWidgetId : appWidgetIds )
        {
            Intent intent = new Intent(c.getPackageName() + ".WIDGET");
            // With request code 0 and no flags, all widget instances share one PendingIntent, so a
            // tap on any widget sends the same toggle broadcast.
            PendingIntent pIntent = PendingIntent.getBroadcast(c, 0, intent, 0);

            RemoteViews views = new RemoteViews(c.getPackageName(), R.layout.widget_layout);
            views.setOnClickPendingIntent(R.id.widget_imageButton01, pIntent);
            // The icon is read from the service state at this moment and is only refreshed by the
            // next onUpdate.
            if( ServiceController.isServiceRunning(c) )
            {
                views.setImageViewResource(R.id.widget_imageButton01, R.drawable.ic_widget_on);
            }
            else
            {
                views.setImageViewResource(R.id.widget_imageButton01, R.drawable.ic_widget_background);
            }

            wm.updateAppWidget(appWidgetId, views);
        }
    }
}

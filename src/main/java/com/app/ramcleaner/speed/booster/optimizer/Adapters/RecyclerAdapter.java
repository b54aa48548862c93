/*
 * Fills list rows from a snapshot of running app processes, taken once when the adapter is built.
 * Each row shows the app's name, its icon, a memory size and a CPU share. The memory and CPU
 * values come from the process's /proc stat and statm readings at that position. If reading them
 * fails, the error is logged and those two texts are not set in that bind. getItemCount, getItem
 * and the ids all read the same list, so the rows match the snapshot until a new adapter is
 * created.
 */
package com.app.ramcleaner.speed.booster.optimizer.Adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ramcleaner.speed.booster.optimizer.R;
import com.app.ramcleaner.speed.booster.optimizer.utils.Utils;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Stat;
import com.jaredrummler.android.processes.models.Statm;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder>
{
    /**
     * This field initializer runs once per adapter instance, before the constructor body, so
     * processes started or ended later do not appear.
     */
    List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
    Context context;
    Picasso picasso;

    /**
     * Holds each row's child views, looked up once in the constructor, so binding does not search
     * the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView appname,appmemory,cpupercentage;
        ImageView icon;
        CheckBox appcheck;


        public MyViewHolder(View view)
        {
            super(view);
            appname = view.findViewById(R.id.txtappname);
            appmemory = view.findViewById(R.id.appmemory);
            cpupercentage = view.findViewById(R.id.cpupercentage);
            icon= view.findViewById(R.id.icon);
            appcheck= view.findViewById(R.id.appcheck);
        }
    }

    public RecyclerAdapter(Context context)
    {
        this.context=context;
        picasso=Picasso.with(context);

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // With attachToRoot false, the RecyclerView attaches the row itself, while passing parent
        // still applies its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final RecyclerAdapter.MyViewHolder holder, final int position)
    {
    final AndroidAppProcess process = getItem(position);
        try {

            Stat stat = process.stat();
            Statm statm = process.statm();

            // Formatter.formatFileSize treats the statm size as bytes and turns it into a unit
            // string for display.
            holder.appmemory.setText(Formatter.formatFileSize(context, statm.getSize()));
            // stime and utime are CPU clock ticks from /proc/<pid>/stat, 100 a second; their sum is
            // shown as a share of the ticks since the process started, e.g. 250 + 150 = 400 ticks in
            // 800 gives "50%".
            long running = SystemClock.elapsedRealtime() / 10L - stat.starttime();
            holder.cpupercentage.setText(((stat.stime() + stat.utime()) * 100L / Math.max(running, 1L)) + "%");
        } catch (IOException e) {
            // Only the pid whose files could not be read is logged; the memory and CPU texts are
            // left unchanged in this bind.
            Log.d("Error at getting size ", String.format("Error reading /proc/%d/statm.", process.pid));
        }

        PackageManager pm = context.getPackageManager();
        try {
            // The icon is looked up by package name; on NameNotFoundException the image view keeps
            // whatever drawable it had.
            Drawable icon = pm.getApplicationIcon(process.getPackageName());
            holder.icon.setImageDrawable(icon);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // no icon is shown for packages that cannot be found
        }

        holder.appname.setText(Utils.getName(context,process));

    }
                @Override
                public int getItemViewType(int position) {
                    // Returning the position as the view type gives each row its own type, so a
                    // pooled holder is only handed back to the same position.
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    // Ids equal positions, which stay stable here because the processes list is
                    // assigned once and never changed.
                    return position;
                }
                @Override
                public int getItemCount()
                {
                    return processes.size();
                }

                @Override
                public void onViewAttachedToWindow(MyViewHolder holder) {
                    super.onViewAttachedToWindow(holder);

                }

                @Override
                public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                    super.onAttachedToRecyclerView(recyclerView);

                }

                @Override
                public void onViewRecycled(MyViewHolder holder) {
                    super.onViewRecycled(holder);

                }

                @Override
                public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
                    super.onDetachedFromRecyclerView(recyclerView);


                }

    /**
     * Used by onBindViewHolder; a position outside the snapshot throws IndexOutOfBoundsException
     * from List.get.
     */
    public AndroidAppProcess getItem(int position){
        return processes.get(position);}

            }

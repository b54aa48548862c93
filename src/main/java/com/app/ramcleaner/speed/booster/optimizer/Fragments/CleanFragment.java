/*
 * Shows used, free and total RAM as text, linear bars and an animated circle, and runs a boost
 * when the button is pressed. A boost blocks touches, shows a loading toast, and after 5 s either
 * shows a loaded interstitial ad or kills the background processes of non-system apps and shows a
 * result dialog. If the ad is shown, the kill and the dialog run when it closes instead.
 * kilallprocess re-measures memory, refreshes the views and saves the boost time and freed amount
 * to shared preferences, which it and onCreateView both read back.
 */
package com.app.ramcleaner.speed.booster.optimizer.Fragments;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ramcleaner.speed.booster.optimizer.R;
import com.app.ramcleaner.speed.booster.optimizer.utils.Memory;
import com.eralp.circleprogressview.CircleProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

public class CleanFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView txtfreememory,txtusedmemory,txttotalmemory;
    ProgressBar pb_free,pb_used,pb_total;
    TextView txtlastboost,cleanedmemory;
    Button boost;
    /**
     * Holds used RAM in [0] and total RAM in [1]; it is static, so every instance writes to the
     * same array.
     */
    static float []sizes=new float[2];
    /**
     * Holds the time of the last boost, formatted as "yyyy-MM-dd HH:mm:ss" in kilallprocess.
     */
    static String lastboost;
    /**
     * totalmemorybeforeclean is the usage measured when the view is created and again just before
     * each boost kills the processes.
     */
    static Long lastmemorycleaned,totalmemorybeforeclean;
    /**
     * Used memory as a float from 0 to 100, computed as used divided by total times 100.
     */
    static Float usedmemorypercent;
    Memory memory;
    List<ApplicationInfo> packages;
    int processkilled;
    LoadToast lt;
    /**
     * Set in onAttach; onCreateView and kilallprocess use it for memory, package and
     * system-service queries, so it is null before attach.
     */
    Context context;
    CircleProgressView mCircleProgressView;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public CleanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CleanFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CleanFragment newInstance(String param1, String param2) {
        CleanFragment fragment = new CleanFragment();
        // Arguments kept in a Bundle survive when the fragment is recreated, and onCreate reads
        // them back into mParam1 and mParam2.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView= inflater.inflate(R.layout.fragment_clean, container, false);
        // Memory is built from the context stored by onAttach, which the fragment lifecycle runs
        // before onCreateView.
        memory= new Memory(context);

        long totalRAM=memory.totalRamMemorySize();
        long freeRAM=memory.freeRamMemorySize();
        // Used RAM is total minus free; for example, 4 GB total and 1 GB free gives 3 GB used.
        long usedRAM=totalRAM-freeRAM;
        totalmemorybeforeclean=usedRAM;

        String totalusedramstring=Memory.formatSize(usedRAM);
        String totalfreeramstring=Memory.formatSize(freeRAM);
        String totalramstring=Memory.formatSize(totalRAM);


        txtusedmemory= rootView.findViewById(R.id.usedmemory);
        txtfreememory= rootView.findViewById(R.id.freememory);
        txttotalmemory= rootView.findViewById(R.id.totalmemory);
        pb_free=rootView.findViewById(R.id.pb_free);
        pb_used=rootView.findViewById(R.id.pb_used);
        pb_total=rootView.findViewById(R.id.pb_total);
        // The total bar is set full because it stands for all of memory.
        pb_total.setProgress(100);

        txtlastboost=rootView.findViewById(R.id.txtlastboost);
        cleanedmemory=rootView.findViewById(R.id.txtmemorycleaned);
        // Both texts come from the LastBoostInfo preferences; before any boost they show the
        // literal default string "null".
        cleanedmemory.setText(getmemoryfromsharedpref());
        txtusedmemory.setText(totalusedramstring);
        txtfreememory.setText(totalfreeramstring);
        txttotalmemory.setText(totalramstring);
        txtlastboost.setText(getdatefromsharedpref());

         // The used share, e.g. 3 GB used of 4 GB gives 75, so pb_used
         // shows 75 and pb_free 25.
         usedmemorypercent = (float) usedRAM / totalRAM * 100;
         sizes[0]=usedRAM;
         sizes[1]=totalRAM;
        // Rounding once and giving the free bar 100 minus that value keeps the two bars summing to
        // 100; for example, 74.6 becomes 75 used and 25 free.
        int roundedpercent=Math.round(usedmemorypercent);
        pb_used.setProgress(roundedpercent);
        pb_free.setProgress(100 - roundedpercent);

        mCircleProgressView = rootView.findViewById(R.id.circle_progress_view);
        mCircleProgressView.setTextEnabled(true);
        mCircleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        mCircleProgressView.setStartAngle(0);
        // The circle animates to the unrounded percentage over 3000 ms.
        mCircleProgressView.setProgressWithAnimation(usedmemorypercent,3000);




        // The ad is created with each view and starts loading now, so it may be ready by the time
        // a boost finishes.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        requestNewInterstitial();



        //Progressbar color animation and other UI Stuffs
        boost=rootView.findViewById(R.id.boost);
        boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_NOT_TOUCHABLE blocks every touch on the activity window, so a second press
                // cannot start another boost; the inner runnable clears the flag before addmain.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                final Handler handler = new Handler();
                lt=new LoadToast(getActivity());
                lt.setText("RAM Boosting....");
                lt.setTranslationY(100);
                lt.setTextColor(Color.WHITE).setBackgroundColor(Color.rgb(255,193,7))
                        .setProgressColor(Color.rgb(255,152,0));
                lt.show();

                // Two delays are chained, 4000 ms and then 1000 ms, so the outcome arrives 5 s
                // after the press.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The screen was left during the boost: the boost ends here.
                                if (getActivity() == null) {
                                    return;
                                }
                                lt.success();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                // addmain runs after touches are restored, so the ad or the dialog
                                // can be used.
                                addmain();

                            }
                        }, 1000);
                    }

                }, 4000);

            }
        });

        MobileAds.initialize(getActivity(),getString(R.string.banner_id));
        return rootView;

    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
    public OnFragmentInteractionListener getmListener()
    {
        return mListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    public void kilallprocess()
    {
        // Usage is measured before any kill so the freed amount can be computed afterwards; this
        // overwrites the value set in onCreateView.
        totalmemorybeforeclean=memory.totalRamMemorySize()-memory.freeRamMemorySize();
        // The field packages is overwritten on every call, and processkilled counts the packages
        // that this call kills, for buildDialog.
        processkilled=0;
        PackageManager pm = context.getPackageManager();
        // Passing flag 0 lists installed applications without any extra metadata.
        packages = pm.getInstalledApplications(0);

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ApplicationInfo packageInfo : packages)
        {
            // The flag is tested by masking the bit, so an app counts as a system app whenever
            // FLAG_SYSTEM is set, whatever its other flags.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
            {
                // system apps are left running
            }
            else if(!packageInfo.packageName.equals("com.bpva.ramcleaner.speed.booster.cache.optimizer"))
            {
                // Every package that is neither a system app nor the one named above is passed to
                // killBackgroundProcesses and counted, whether or not it had a process running.
                activityManager.killBackgroundProcesses(packageInfo.packageName);
                processkilled++;
            }
        }

        long totalRAM=memory.totalRamMemorySize();
        long freeRAM=memory.freeRamMemorySize();
        long usedRAM=totalRAM-freeRAM;

        String totalusedramstring=Memory.formatSize(usedRAM);
        String totalfreeramstring=Memory.formatSize(freeRAM);
        String totalramstring=Memory.formatSize(totalRAM);

        txtusedmemory.setText(totalusedramstring);
        txtfreememory.setText(totalfreeramstring);
        txttotalmemory.setText(totalramstring);

        sizes[0]=usedRAM;
        sizes[1]=totalRAM;

        // Uses the same formula as onCreateView; for example, 2 GB used of 4 GB gives 50.
        usedmemorypercent = (float) usedRAM / totalRAM * 100;
        mCircleProgressView.setTextEnabled(true);
        mCircleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        mCircleProgressView.setStartAngle(0);
        mCircleProgressView.setProgressWithAnimation(usedmemorypercent, 3000);
        mCircleProgressView.setTextEnabled(true);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The timestamp uses the device's default locale and time zone.
        lastboost = df.format(c.getTime());
        // Freed memory is before minus after; for example, 3.0 GB before and 2.4 GB after gives
        // 0.6 GB, and it is negative if usage rose.
        lastmemorycleaned=totalmemorybeforeclean-usedRAM;

        // The values are saved first and then read back, so the views show exactly what a later
        // onCreateView will show.
        savedatetosharedpref(lastboost,Memory.formatSize(lastmemorycleaned));
        txtlastboost.setText(getdatefromsharedpref());
        cleanedmemory.setText(getmemoryfromsharedpref());
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Callers pass processkilled, the number of packages whose background processes were killed.
     */
    private void buildDialog(int animationSource,int processkilled,String memorycleaned)
    {
        String s1 = "Process Killed:"+processkilled;
        String s2="Memory Cleaned:"+memorycleaned;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("RAM Successfully Boosted");
        builder.setMessage(s1+"\n"+s2);
        builder.setNegativeButton("OK", null);
        // With setCancelable(false) the dialog closes only through OK, whose null listener just
        // dismisses it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // The window animation is set on the dialog window's attributes before show, so it applies
        // when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();
    }
    public void savedatetosharedpref(String date,String memory){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LastBoostInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("date");
        editor.remove("memory");
        editor.putString("date", date);
        editor.putString("memory", memory);
        // commit writes synchronously on the calling thread, which here is the main thread.
        editor.commit();
    }

    public String getdatefromsharedpref(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LastBoostInfo", Context.MODE_PRIVATE);
        // Returns the string "null" when no boost has been saved yet.
        return sharedPreferences.getString("date", "null");
    }

    public String getmemoryfromsharedpref(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LastBoostInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString("memory", "null");
    }



    //Ad Stuffs
    InterstitialAd mInterstitialAd;
    private void addmain()
    {
        // If the ad has loaded, it is shown and the kill waits for onAdClosed; otherwise a new
        // load is requested and the kill and dialog run at once.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        else
        {
            requestNewInterstitial();
            kilallprocess();
            buildDialog(R.anim.slide_bottom,processkilled,getmemoryfromsharedpref());
        }
        // Each call sets a new listener, replacing the previous one on the same ad object.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // The ad can close after the fragment has left its activity; returning here skips
                // the kill and dialog, which need getActivity.
                if (getActivity() == null)
                {
                    return;
                }
                requestNewInterstitial();
                kilallprocess();
                buildDialog(R.anim.slide_bottom,processkilled,getmemoryfromsharedpref());
            }
        });
    }
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}

/*
 * Shows the main screen, whose layout is set first so that the RecyclerView can be found in it,
 * and fills that list through a RecyclerAdapter laid out as a vertical list.
 */
package com.app.ramcleaner.speed.booster.optimizer.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.ramcleaner.speed.booster.optimizer.Adapters.RecyclerAdapter;
import com.app.ramcleaner.speed.booster.optimizer.R;

public class MainActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout holds CleanFragment above the list of running apps.
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Without a layout manager a RecyclerView lays out no rows at all.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the activity as its context.
        recyclerView.setAdapter(new RecyclerAdapter(this));
    }
}

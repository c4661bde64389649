/*
 * Opens MainPosition for whichever of eight tiles in the main_position layout is tapped.
 * onCreateView inflates and keeps the root view, and onViewCreated then finds the LinearLayouts
 * with ids anato1 to anato8 and gives each a click listener. Every listener writes the tile's
 * zero-based index into the key_position extra of one shared Intent, starts the activity and
 * applies a left slide transition. Tiles 1, 3, 5 and 8 also ask InterstitialAdManager to show an
 * ad.
 */
package com.quarero.anatomy.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarero.anatomy.R;
import com.quarero.anatomy.ads.InterstitialAdManager;
import com.quarero.anatomy.activities.MainPosition;

public class PositionFragment extends Fragment
{
	
	/**
	 * Set in onCreateView, which the lifecycle calls before onViewCreated, so the lookups there
	 * search the view that was just inflated.
	 */
	private View rootView;

	/**
	 * Tile n is found by id anato{n} and sends key_position n - 1, so the eight tiles send 0 to 7.
	 */
	private LinearLayout anatoLayout1;
	private LinearLayout anatoLayout2;
	private LinearLayout anatoLayout3;
	private LinearLayout anatoLayout4;
	private LinearLayout anatoLayout5;
	private LinearLayout anatoLayout6;
	private LinearLayout anatoLayout7;
	private LinearLayout anatoLayout8;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the framework adds the returned view to container itself.
		rootView = inflater.inflate(R.layout.main_position, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		anatoLayout1 = (LinearLayout) rootView.findViewById(R.id.anato1);
		anatoLayout2 = (LinearLayout) rootView.findViewById(R.id.anato2);
		anatoLayout3 = (LinearLayout) rootView.findViewById(R.id.anato3);
		anatoLayout4 = (LinearLayout) rootView.findViewById(R.id.anato4);
		anatoLayout5 = (LinearLayout) rootView.findViewById(R.id.anato5);
		anatoLayout6 = (LinearLayout) rootView.findViewById(R.id.anato6);
		anatoLayout7 = (LinearLayout) rootView.findViewById(R.id.anato7);
		anatoLayout8 = (LinearLayout) rootView.findViewById(R.id.anato8);
		
		// One Intent is captured by all eight listeners, and each click overwrites key_position
		// before starting it; for example, tapping tile 4 after tile 1 sends 3, not 0.
		final Intent intent = new Intent(getActivity(), MainPosition.class);
				
		anatoLayout1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// On tile 1 the ad request comes before the launch.
				InterstitialAdManager.getInstance(PositionFragment.this.getActivity()).showAd();
				intent.putExtra("key_position", 0);
				startActivity(intent);
				// Called right after startActivity so these slide animations replace the default
				// transition for this launch.
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
	
		
		anatoLayout2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_position", 1);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		anatoLayout3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_position", 2);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
				// Tile 3 is the one tile here whose ad request comes after the launch and
				// transition.
				InterstitialAdManager.getInstance(PositionFragment.this.getActivity()).showAd();
			}
		});
		
		anatoLayout4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_position", 3);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		anatoLayout5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Tiles 5 and 8 follow tile 1's order: ad request first, then the launch with
				// index 4 or 7.
				InterstitialAdManager.getInstance(PositionFragment.this.getActivity()).showAd();
				intent.putExtra("key_position", 4);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		anatoLayout6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_position", 5);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		anatoLayout7.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_position", 6);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		anatoLayout8.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				InterstitialAdManager.getInstance(PositionFragment.this.getActivity()).showAd();
				intent.putExtra("key_position", 7);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		
	}

}

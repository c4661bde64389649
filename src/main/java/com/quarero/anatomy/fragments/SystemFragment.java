/*
 * Opens MainSystem for whichever of twelve tiles in the main_system layout is tapped, in the same
 * way as the position screen. onCreateView inflates and keeps the root view, and onViewCreated
 * finds the LinearLayouts with ids anato1 to anato12 and attaches one listener to each. Each
 * listener stores the tile's zero-based index, 0 to 11, under key_system in one shared Intent,
 * starts the activity and applies a left slide transition. Tiles 2, 5, 8 and 11 also ask
 * InterstitialAdManager to show an ad, with tile 5 asking before the launch and the other three
 * after it.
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
import com.quarero.anatomy.activities.MainSystem;

public class SystemFragment extends Fragment
{
	
	/**
	 * Assigned by onCreateView and read by onViewCreated, which runs after it, so the id lookups
	 * always search this fragment's own inflated layout.
	 */
	private View rootView;

	/**
	 * Tile n is looked up by id anato{n} and sends key_system n - 1; the ids have the same names
	 * as those used by the position screen, so main_system must declare all twelve.
	 */
	private LinearLayout 	systemLayout1;
	private LinearLayout 	systemLayout2;
	private LinearLayout 	systemLayout3;
	private LinearLayout	systemLayout4;
	private LinearLayout	systemLayout5;
	private LinearLayout	systemLayout6;
	private LinearLayout	systemLayout7;
	private LinearLayout	systemLayout8;
	private LinearLayout	systemLayout9;
	private LinearLayout	systemLayout10;
	private LinearLayout	systemLayout11;
	private LinearLayout	systemLayout12;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot stays false because the framework adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.main_system, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		// rootView and the view parameter are the same object here, since onCreateView returned
		// rootView.
		systemLayout1 	= (LinearLayout) rootView.findViewById(R.id.anato1);
		systemLayout2 	= (LinearLayout) rootView.findViewById(R.id.anato2);
		systemLayout3 	= (LinearLayout) rootView.findViewById(R.id.anato3);
		systemLayout4	= (LinearLayout) rootView.findViewById(R.id.anato4);
		systemLayout5	= (LinearLayout) rootView.findViewById(R.id.anato5);
		systemLayout6 	= (LinearLayout) rootView.findViewById(R.id.anato6);
		systemLayout7	= (LinearLayout) rootView.findViewById(R.id.anato7);
		systemLayout8	= (LinearLayout) rootView.findViewById(R.id.anato8);
		systemLayout9 	= (LinearLayout) rootView.findViewById(R.id.anato9);
		systemLayout10	= (LinearLayout) rootView.findViewById(R.id.anato10);
		systemLayout11	= (LinearLayout) rootView.findViewById(R.id.anato11);
		systemLayout12	= (LinearLayout) rootView.findViewById(R.id.anato12);
		
		// One Intent serves all twelve listeners; because each click overwrites key_system just
		// before startActivity, the value sent is always that of the tile just tapped, for example
		// tile 9 sends 8 even right after tile 12 sent 11.
		final Intent intent = new Intent(getActivity(), MainSystem.class);
		
		systemLayout1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 0);
				startActivity(intent);
				// Has to come right after startActivity for the slide-in-left and slide-out-left
				// animations to apply to this launch.
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
	
		systemLayout2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 1);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
				// On tile 2 the ad request follows the launch and transition.
				InterstitialAdManager.getInstance(SystemFragment.this.getActivity()).showAd();
			}
		});
		
		systemLayout3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 2);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		systemLayout4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 3);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		systemLayout5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Tile 5 is the only tile here that asks for the ad before the launch.
				InterstitialAdManager.getInstance(SystemFragment.this.getActivity()).showAd();
				intent.putExtra("key_system", 4);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});		
		
		systemLayout6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 5);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		systemLayout7.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 6);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
		
		systemLayout8.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 7);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
				// Tile 8 asks for the ad after the launch, in the same order as tile 2.
				InterstitialAdManager.getInstance(SystemFragment.this.getActivity()).showAd();
			}
		});

		systemLayout9.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 8);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});				
		
		// Tiles 9, 10 and 12 only launch MainSystem and make no ad request.
		systemLayout10.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 9);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});

		systemLayout11.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				intent.putExtra("key_system", 10);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
				// Tile 11, index 10, is the last of the four tiles with an ad and also asks after
				// the launch.
				InterstitialAdManager.getInstance(SystemFragment.this.getActivity()).showAd();
			}
		});
		
		systemLayout12.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Index 11 is the highest value sent under key_system.
				intent.putExtra("key_system", 11);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});	
		
	}

}

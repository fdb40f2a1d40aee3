/*
 * Shows an on-screen number pad that edits one quantity in btnTotal and, on OK, puts the result
 * into savedBundle and goes back. The LAUNCH_TYPE argument chooses whether the total quantity or
 * one seekbar entry's quantity is edited, and the display starts from that value. All digit,
 * delete and OK buttons share onNumberClick. On OK, submitQuantity parses the display, checks the
 * maximum limit, then runs isQuantityValid against the seekbar list's sum before building the
 * bundle that getSavedBundleInstance returns. Button backgrounds follow category, and the
 * background animation runs from onResume until onPause.
 */
package com.teldavia.bpsmobile.fragments;

import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.SeekbarListBean;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.utilities.AnimationHelper;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.ArrayList;

public class NumberInputFragment extends BaseFragment
{

	public NumberInputFragment()
	{

	}

	/**
	 * Argument key for the launch type. Only FROM_TOTAL_QUANTITY_FRAGMENT is compared against, so
	 * any other value, FROM_SEEKBAR_FRAGMENT included, gets seekbar handling. A missing key reads
	 * as 0, which is total mode.
	 */
	public static final String LAUNCH_TYPE = "viewFrom";

	public static final int FROM_SEEKBAR_FRAGMENT = 1;

	public static final int FROM_TOTAL_QUANTITY_FRAGMENT = 0;

	private Button buttonOk, buttonDel, button1, button2, button3, button4, button5, button6, button7, button8, button9, button0, btnTotal;

	/**
	 * Both come from the arguments. Whichever one is not being edited is copied unchanged into
	 * savedBundle.
	 */
	private long totalQuantity, seekQuantity;// Total Projection Quantity

	/**
	 * In seekbar mode the entry at seekDataPosition is overwritten on a valid submit, and the list
	 * itself is then put into savedBundle.
	 */
	private ArrayList<SeekbarListBean> seekData;

	private int seekDataPosition;

	private View bgImage;

	/**
	 * Fixed at CATGRY, so setNumberButtonBgs always takes the branch for that constant.
	 */
	private int category = BataConstants.ApplicationCategories.CATGRY;

	/**
	 * Stays null until OK passes both the limit check and isQuantityValid.
	 */
	private Bundle savedBundle;

	private int launchType;

	private long fragmentSelectedQuantity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.number_keyboard_layout, null);
		initControls(view);
		return getCompleteView(view, false);
	}

	private void initControls(View view)
	{
		btnTotal = (Button) view.findViewById(R.id.total);
		// Without arguments, both quantities stay 0 and the display keeps its layout text.
		// seekData stays null, so isQuantityValid accepts any value.
		if (getArguments() != null)
		{
			launchType = getArguments().getInt(LAUNCH_TYPE);
			totalQuantity = getArguments().getLong(BataConstants.IntentKeys.TOTAL_QUANTITY);
			
			seekQuantity = getArguments().getLong(BataConstants.IntentKeys.SEEK_QUANTITY);
			
			if(launchType == FROM_TOTAL_QUANTITY_FRAGMENT)
				btnTotal.setText(BataUtilities.getCommaSeperatedNumber(totalQuantity));
			else
				btnTotal.setText(BataUtilities.getCommaSeperatedNumber(seekQuantity));

			seekData = (ArrayList<SeekbarListBean>) getArguments().getSerializable(BataConstants.IntentKeys.SEEK_DATA_OBJECT);
			seekDataPosition = getArguments().getInt(BataConstants.IntentKeys.SEEK_DATA_POSITION);
		}
		// The buttons must be bound here before setNumberButtonBgs, which sets their backgrounds.
		setNumberButtonActions(view);
		View horizontalScroll = view.findViewById(R.id.horizontal_scroll);
		bgImage = view.findViewById(R.id.screen_bg);
		BataUtilities.selectBgImageBlurred(category, horizontalScroll);

		setNumberButtonBgs();
	}

	private void setNumberButtonActions(View view)
	{
		buttonOk = (Button) view.findViewById(R.id.ok);
		buttonOk.setOnClickListener(onNumberClick);

		buttonDel = (Button) view.findViewById(R.id.del);
		buttonDel.setOnClickListener(onNumberClick);

		button1 = (Button) view.findViewById(R.id.num1);
		button1.setOnClickListener(onNumberClick);

		button2 = (Button) view.findViewById(R.id.num2);
		button2.setOnClickListener(onNumberClick);

		button3 = (Button) view.findViewById(R.id.num3);
		button3.setOnClickListener(onNumberClick);

		button4 = (Button) view.findViewById(R.id.num4);
		button4.setOnClickListener(onNumberClick);

		button5 = (Button) view.findViewById(R.id.num5);
		button5.setOnClickListener(onNumberClick);

		button6 = (Button) view.findViewById(R.id.num6);
		button6.setOnClickListener(onNumberClick);

		button7 = (Button) view.findViewById(R.id.num7);
		button7.setOnClickListener(onNumberClick);

		button8 = (Button) view.findViewById(R.id.num8);
		button8.setOnClickListener(onNumberClick);

		button9 = (Button) view.findViewById(R.id.num9);
		button9.setOnClickListener(onNumberClick);

		button0 = (Button) view.findViewById(R.id.num10);
		button0.setOnClickListener(onNumberClick);

	}

    private void submitQuantity()
    {
   		try
   		{
			fragmentSelectedQuantity = BataUtilities.getNumberFromCommaSeperator(btnTotal.getText().toString());
   		}
		catch (NumberFormatException e)
		{
			// Text that cannot be parsed counts as 0.
			fragmentSelectedQuantity = 0;
		}

   		
   		// Over the limit, a toast is shown and the method returns before savedBundle is touched,
   		// so the fragment stays open.
   		if(fragmentSelectedQuantity > BataConstants.EditViewConstants.MAXIMUM_QUANTITY_LIMIT)
   		{
  			
  			BataUtilities.showToast(mContext, mContext.getString(R.string.maximum_quantity_limit_reached), Toast.LENGTH_SHORT);
  			return;
			}

   		
   		if(isQuantityValid())
   		{
    		savedBundle = new Bundle();
	   		if(launchType == FROM_TOTAL_QUANTITY_FRAGMENT)
	   		{
	   			savedBundle.putLong(BataConstants.IntentKeys.TOTAL_QUANTITY, fragmentSelectedQuantity);
	   			savedBundle.putLong(BataConstants.IntentKeys.SEEK_QUANTITY, seekQuantity);
			}
	   		else
	   		{
	   			savedBundle.putLong(BataConstants.IntentKeys.TOTAL_QUANTITY, totalQuantity);
	   			savedBundle.putLong(BataConstants.IntentKeys.SEEK_QUANTITY, fragmentSelectedQuantity);
	
	   			// Writes the edited value into the shared bean, so the serialized list carries it.
	   			// The cast to int relies on the display's length cap keeping values small.
	   			if((seekData != null) && (seekData.get(seekDataPosition)!= null))
	   			{
	   				seekData.get(seekDataPosition).value = (int)fragmentSelectedQuantity;
				}
			}
	   		
	   		
	   		savedBundle.putSerializable(BataConstants.IntentKeys.SEEK_DATA_OBJECT, seekData);
			// Leaves only after savedBundle is set, so the bundle is ready when the screen closes.
			mContext.onBackPressed();
	   		
		}
 	}
    
	

	/**
	 * This method will validate with the seek bar values whether the size added
	 * , colour added crosses the total Quantity if added then gives the error
	 * else validates the quantity
	 */
    
	private boolean isQuantityValid()
	{	
		
		int sum = 0;
		// With no seekbar list there is no sum to compare, so any quantity passes.
		if (seekData == null)
			return true;

		if (launchType == FROM_TOTAL_QUANTITY_FRAGMENT)
		{
					

						// Total mode: the sum of all seekbar values must not exceed the new total.
						// For example, values 10, 20 and 5 sum to 35, so a new total of 30 is
						// rejected.
						for (int index = 0; index < seekData.size(); index++)
						{
							sum += seekData.get(index).value;
						}
				   		if( sum > fragmentSelectedQuantity )
					    {
							BataUtilities.showToast(mContext, getContext().getString(R.string.total_quantity_value_less), Toast.LENGTH_SHORT);
					    	return false;
						}

		}
		else
		{

			// Seekbar mode: the sum must include the edited value in place of the old one. For
			// example, a total of 100, other entries summing to 70 and a new value of 40 give 110,
			// which is rejected. The copy holds the same bean objects as seekData, so the
			// assignment below is also seen through seekData.
			ArrayList<SeekbarListBean> tempList = new ArrayList<SeekbarListBean>(seekData);

			if ((tempList != null) && (tempList.get(seekDataPosition)) != null)
			{
				tempList.get(seekDataPosition).value = (int) fragmentSelectedQuantity;
			}
			
			for (int index = 0; index < tempList.size(); index++)
			{
				sum += tempList.get(index).value;
			}
	   		if( sum > totalQuantity )
		    {
				BataUtilities.showToast(mContext, getContext().getString(R.string.seekbar_selected_value_exceeds), Toast.LENGTH_SHORT);
		    	return false;
			}
		}
		
		
		
		return true;
		
	}
		

	private void deleteLastDigit()
	{	
		// Drops the last character and reparses, then reformats so the separators regroup. A
		// one-character display such as "5" becomes "0".
		String value = btnTotal.getText().toString();
		String subString = "0";
		if (value.length() > 1)
			subString = value.substring(0, value.length() - 1);
		
		long value_Long = BataUtilities.getNumberFromCommaSeperator(subString);
			
		
		btnTotal.setText(BataUtilities.getCommaSeperatedNumber(value_Long));
	}

	
	
	// Picks the number pad backgrounds for the current category
	private void setNumberButtonBgs()
	{
		// Any category without its own case falls back to the accessories drawables.
		switch (category)
		{
			case BataConstants.ApplicationCategories.CATGRY_MEN:
				
				btnTotal.setBackgroundResource(R.drawable.total_number_gents);
				setUpNumPadMenButtonSelectors();
						
				break;
			case BataConstants.ApplicationCategories.CATGRY_LADIES:
		
				btnTotal.setBackgroundResource(R.drawable.total_number_ladies);
				setUpNumPadLadiesButtonSelectors();
				
				break;
			case BataConstants.ApplicationCategories.CATGRY_KIDS:
				

				btnTotal.setBackgroundResource(R.drawable.total_number_kids);
				setUpNumPadKidsButtonSelectors();
				
				break;
			case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:

				btnTotal.setBackgroundResource(R.drawable.total_number_accsries);
				setUpNumPadAccsriesButtonSelectors();

				break;
			default:

				btnTotal.setBackgroundResource(R.drawable.total_number_accsries);
				setUpNumPadAccsriesButtonSelectors();
								
				break;

		}

	}

	private void setUpNumPadMenButtonSelectors()
	{
		buttonOk.setBackgroundResource(R.drawable.numpad_ok_selector_men);
		buttonDel.setBackgroundResource(R.drawable.numpad_del_selector_men);
		addNummberSelectors(R.drawable.numpad_number_selector_men);
	}

	
	private void setUpNumPadLadiesButtonSelectors()
	{
		buttonOk.setBackgroundResource(R.drawable.numpad_ok_selector_ladies);
		buttonDel.setBackgroundResource(R.drawable.numpad_del_selector_ladies);
		addNummberSelectors(R.drawable.numpad_number_selector_ladies);
	}

	
	private void setUpNumPadKidsButtonSelectors()
	{
		buttonOk.setBackgroundResource(R.drawable.numpad_ok_selector_kids);
		buttonDel.setBackgroundResource(R.drawable.numpad_del_selector_kids);
		addNummberSelectors(R.drawable.numpad_number_selector_kids);
	}

	
	private void setUpNumPadAccsriesButtonSelectors()
	{
		buttonOk.setBackgroundResource(R.drawable.numpad_ok_selector_accessories);
		buttonDel.setBackgroundResource(R.drawable.numpad_del_selector_accessories);
		addNummberSelectors(R.drawable.numpad_number_selector_accessories);
	}

	/**
	 * Pressed and focused states both use the Pressed drawable. The empty state set matches every
	 * state, so it must be added last or it would hide the other two.
	 */
	StateListDrawable getSelectedDrwable(int Normal , int Pressed)
	{
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState( new int[] { android.R.attr.state_pressed }, mContext.getResources().getDrawable(Pressed));
		drawable.addState( new int[] { android.R.attr.state_focused }, mContext.getResources().getDrawable(Pressed));
		drawable.addState( new int[] { }, mContext.getResources().getDrawable(Normal));

		return  drawable;
	}

	/**
	 * All ten digit buttons share one selector drawable.
	 */
	private void addNummberSelectors(int id)
	{
		button0.setBackgroundResource(id);
		button1.setBackgroundResource(id);
		button2.setBackgroundResource(id);
		button3.setBackgroundResource(id);
		button4.setBackgroundResource(id);
		button5.setBackgroundResource(id);
		button6.setBackgroundResource(id);
		button7.setBackgroundResource(id);
		button8.setBackgroundResource(id);
		button9.setBackgroundResource(id);
		
	}
	
	private void setButtonBg( Button btn ,StateListDrawable bgDrawable )
	{
		// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16)
		{
			btn.setBackground( bgDrawable );
		} else
		{
			btn.setBackgroundDrawable( bgDrawable );
		}

	}

	@Override
	public void onResume()
	{
		// Starts the animation that onPause later cancels through bgImage.getAnimation().
		AnimationHelper.initHomeBgAnimation(bgImage);
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		// Cancel Bg Animation
		bgImage.getAnimation().cancel();
		bgImage.clearAnimation();
		super.onPause();

	}
	
	@Override
	public Bundle getSavedBundleInstance()
	{
		// Null unless a valid OK submission has happened.
		return savedBundle;
	}

    View.OnClickListener onNumberClick = new View.OnClickListener()
	{
    	
		@Override
		public void onClick(View v)
		{
			
			switch ( v.getId() )
			{
				case (R.id.del):
					
					deleteLastDigit();
					
					break;

				case (R.id.ok):
					
					submitQuantity();
					
					break;
					
				default:
					
					Button btn = (Button) v;
					
					// Clears a lone "0" so the first digit replaces it instead of following it.
					// For example, pressing 7 on "0" parses "7".
					if(btnTotal.getText().equals("0"))
						btnTotal.setText( "" );
					
					String newValue = null;

					// Once the formatted text, separators included, is longer than 8 characters,
					// further digits are ignored.
					if ( btnTotal.getText().length() > 8 )
						return;


					// Appends the pressed button's label to the current text, then parses and
					// reformats the whole string.
					long value_Int = BataUtilities.getNumberFromCommaSeperator(btnTotal.getText().toString() + btn.getText());
							
					newValue = BataUtilities.getCommaSeperatedNumber(value_Int);

					btnTotal.setText(newValue);
			 }

		}

		
	};




	@Override
	public int getActionBarIconResource()
	{
		return R.drawable.btn_close;
	}

	@Override
	public int getActionBarTitleStringResource()
	{
		// No title resource. The title comes from getActionBarTitleString instead.
		return 0;
	}

	@Override
	public String getActionBarTitleString()
	{
		// Reads getArguments() without a null check, unlike initControls.
		return getArguments().getString(BataConstants.IntentKeys.MY_CART_SIZE_HEADER);
	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}


}

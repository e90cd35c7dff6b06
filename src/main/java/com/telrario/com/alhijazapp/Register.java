/*
 * Shows a register screen with five collapsible sections, each made of an arrow button and a text
 * view filled from a string resource. All of the texts start hidden. A tap on an arrow toggles its
 * own text and hides the other four, so at most one section is open at a time. The header home
 * button and the upper menu buttons are wired as on the news screen.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class Register extends Activity {

	/**
	 * Each arrow pairs with the text in the same place in the next list. For example,
	 * registerArrow5 pairs with registerArrow5Text.
	 */
	private ImageButton gardenBranchArrow, hrArrow, accountingArrow, marketingArrow, registerArrow5;
	private TextView gardensText, hrText, accountingText, marketingText, registerArrow5Text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		this.setContentView(R.layout.register);
		//image button to handle the arrow on the header
		ImageButton homeButton=(ImageButton)this.findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), Home_activity.class);
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		});
        UpperMenuButtonsRegisterEventRegistrar.register(this);
		gardenBranchArrow = (ImageButton)this.findViewById(R.id.gardenBranchArrow);
		hrArrow = (ImageButton)this.findViewById(R.id.hrArrow);
		accountingArrow = (ImageButton)this.findViewById(R.id.accountingArrow);
		marketingArrow = (ImageButton)this.findViewById(R.id.marketingArrow);
		registerArrow5 = (ImageButton)this.findViewById(R.id.registerArrow5);
		

		gardensText = (TextView) this.findViewById(R.id.gardensText);
		hrText = (TextView) this.findViewById(R.id.hrText);
		accountingText = (TextView) this.findViewById(R.id.accountingText);
		marketingText = (TextView) this.findViewById(R.id.marketingText);
		registerArrow5Text = (TextView) this.findViewById(R.id.registerArrow5Text);
		
		// The handlers read the text fields only when clicked, so attaching them here is fine
		// because all ten fields are assigned above.
		registerArrowsHandlers();

		gardensText.setText(getString(R.string.Profileastring));
		
		hrText.setText(getString(R.string.Profilebstring));
		
		accountingText.setText(getString(R.string.Profilecstring));
		
		marketingText.setText(getString(R.string.Profiledstring));
		
		registerArrow5Text.setText(getString(R.string.hawafez));

		// Each text is set before it is hidden, so a section opens with its content already in
		// place. GONE also frees the space the text would take.
		gardensText.setVisibility(View.GONE);
		hrText.setVisibility(View.GONE);
		accountingText.setVisibility(View.GONE);
		marketingText.setVisibility(View.GONE);
		registerArrow5Text.setVisibility(View.GONE);
		
	}
	private void registerArrowsHandlers(){
		gardenBranchArrow.setOnClickListener(new gardenBranchArrowClickHandler());
		hrArrow.setOnClickListener(new hrArrowClickHandler());
		accountingArrow.setOnClickListener(new accountingArrowClickHandler());
		marketingArrow.setOnClickListener(new marketingArrowClickHandler());
		registerArrow5.setOnClickListener(new registerArrow5ClickHandler());
	}

	private class gardenBranchArrowClickHandler implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A section that is open closes, and one that is closed opens. The other four are
			// hidden either way, so with hr open, a tap on the gardens arrow opens gardens and
			// closes hr.
			if(gardensText.getVisibility() == View.VISIBLE){
				gardensText.setVisibility(View.GONE);
			} else {
  				gardensText.setVisibility(View.VISIBLE);
			}
			hrText.setVisibility(View.GONE);
			accountingText.setVisibility(View.GONE);
			marketingText.setVisibility(View.GONE);
			registerArrow5Text.setVisibility(View.GONE);
		}
	}

	private class hrArrowClickHandler implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// This is the same toggle as the gardens handler, applied to the hr text.
			if(hrText.getVisibility() == View.VISIBLE){
				hrText.setVisibility(View.GONE);
			} else {
  				hrText.setVisibility(View.VISIBLE);
			}
			gardensText.setVisibility(View.GONE);
			accountingText.setVisibility(View.GONE);
			marketingText.setVisibility(View.GONE);
			registerArrow5Text.setVisibility(View.GONE);
		}
	}

	private class accountingArrowClickHandler implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// This is the same toggle, applied to the accounting text.
			if(accountingText.getVisibility() == View.VISIBLE){
				accountingText.setVisibility(View.GONE);
			} else {
  				accountingText.setVisibility(View.VISIBLE);
			}
			gardensText.setVisibility(View.GONE);
			hrText.setVisibility(View.GONE);
			marketingText.setVisibility(View.GONE);
			registerArrow5Text.setVisibility(View.GONE);
		}
	}

	private class marketingArrowClickHandler implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// This is the same toggle, applied to the marketing text.
			if(marketingText.getVisibility() == View.VISIBLE){
				marketingText.setVisibility(View.GONE);
			} else {
  				marketingText.setVisibility(View.VISIBLE);
			}
			gardensText.setVisibility(View.GONE);
			hrText.setVisibility(View.GONE);
			accountingText.setVisibility(View.GONE);
			registerArrow5Text.setVisibility(View.GONE);
		}
	}

	private class registerArrow5ClickHandler implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// This is the same toggle, applied to registerArrow5Text.
			if(registerArrow5Text.getVisibility() == View.VISIBLE){
				registerArrow5Text.setVisibility(View.GONE);
			} else {
  				registerArrow5Text.setVisibility(View.VISIBLE);
			}
			gardensText.setVisibility(View.GONE);
			hrText.setVisibility(View.GONE);
			accountingText.setVisibility(View.GONE);
			marketingText.setVisibility(View.GONE);
		}
	}
}

/*
 * First screen: it makes sure the city database exists, then each of three radio buttons sets a
 * language code and opens InstructionActivity with it. The code travels under the "selLanguage"
 * extra key, the same key SelectDateTimeAct reads, whose back handler restarts this activity in a
 * cleared task.
 */
package com.tordelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.tordelor.util.DataBaseHelper;

import java.io.IOException;

public class SelectLanguageAct extends Activity {
	/**
	 * Holds the code of the most recent button pressed.
	 */
	public String language;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.language_select);
		// Copies takvim.db from the assets on the first start, before any screen reads it.
		try {
			new DataBaseHelper(getApplicationContext()).createDataBase();
		} catch (IOException e) {
			// A failure is only logged and the screen still loads.
			e.printStackTrace();
		}
		
		RadioButton radbtnEng = (RadioButton)findViewById(R.id.radBtnEng);
		RadioButton radbtnHindi = (RadioButton)findViewById(R.id.radBtnHindi);
		RadioButton radbtnGuj = (RadioButton)findViewById(R.id.radBtnGuj);
		// One Intent is reused by all three buttons; each putExtra replaces the previous
		// "selLanguage" value, so the latest choice is sent.
		final Intent instructionAct=new Intent(getBaseContext(),InstructionActivity.class);
		
		radbtnEng.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				language= "eng";
				instructionAct.putExtra("selLanguage", language);
				startActivity(instructionAct);
				overridePendingTransition(R.anim.rightside_out,R.anim.rightside_in);
			}
		});
		
		radbtnHindi.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				language = "hin";
				instructionAct.putExtra("selLanguage", language);
				startActivity(instructionAct);
				overridePendingTransition(R.anim.rightside_out,R.anim.rightside_in);
				
			}
		});
		
		radbtnGuj.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				language="guj";
				instructionAct.putExtra("selLanguage", language);
				startActivity(instructionAct);
				overridePendingTransition(R.anim.rightside_out,R.anim.rightside_in);
				
				
			}
		});
		
		
	}
}

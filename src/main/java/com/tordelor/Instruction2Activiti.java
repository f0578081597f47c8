/*
 * Shows the second instruction screen. It reads the selLanguage extra, fills four text views with
 * Hindi or Gujarati instructions in a matching font, and passes that same extra on to
 * SelectDateTimeAct when the start button is tapped. The language string arrives in the launching
 * intent, picks the branch that sets the text, and leaves again in the next intent, so each later
 * screen gets the same choice.
 */
package com.tordelor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Instruction2Activiti extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduction2);

        // This is declared final so the anonymous click listener below can capture it. The
        // launching intent must carry selLanguage, because a null here makes the equalsIgnoreCase
        // calls throw.
        final String language = getIntent().getStringExtra("selLanguage");

        TextView instruction5= (TextView) findViewById(R.id.instruction5);
        TextView instruction6= (TextView) findViewById(R.id.instruction6);
        TextView instruction7= (TextView) findViewById(R.id.instruction7);
        TextView instruction8= (TextView) findViewById(R.id.instruction8);
        Button startDateActBtn= (Button) findViewById(R.id.startDateActBtn);

        // Matching ignores case, so "HIN" or "Hin" also take this branch. Any code other than hin
        // or guj leaves the layout's own text and fonts in place.
        if(language.equalsIgnoreCase("hin")){
            // ResourcesCompat loads the bundled font resource through the support library. Each
            // view gets its typeface before its text is set.
            Typeface abhyudaya= ResourcesCompat.getFont(getApplicationContext(),R.font.abhyudaya_1);

            instruction5.setTypeface(abhyudaya);
            instruction5.setText("नमाज समय सूची देखने के लिए गेट टाइम बटन पर क्लिक करें।");
            instruction6.setTypeface(abhyudaya);
            instruction6.setText("अलार्म सेट करने के लिए नमाज के समय पर क्लिक करें। यह तभी काम करेगा जब ऐप ओपन होगा।");
            instruction7.setTypeface(abhyudaya);
            instruction7.setText("फिर से उसी फ़ील्ड पर क्लिक करके पूर्व-सेट अलार्म रद्द करें।");
            instruction8.setTypeface(abhyudaya);
            instruction8.setText("यह ऐप केवल गुजरात राज्य के लिए उपयोगी है।");
        }
        else if(language.equalsIgnoreCase("guj")){
            Typeface lohit= ResourcesCompat.getFont(getApplicationContext(),R.font.lohit_gujarati);

            instruction5.setTypeface(lohit);
            instruction5.setText("નમાઝ સમય સૂચિ જોવા માટે ગેટ ટાઇમ બટન પર ક્લિક કરો.");
            instruction6.setTypeface(lohit);
            instruction6.setText("અલાર્મ સેટ કરવા માટે નમાઝ સમય પર ક્લિક કરો. તે જ સમયે કાર્ય કરશે જયારે એપ્લિકેશન ચાલુ હોય.");
            instruction7.setTypeface(lohit);
            instruction7.setText("ફરીથી તે જ ક્ષેત્ર પર ક્લિક કરીને પ્રી-સેટ અલાર્મ રદ કરો.");
            instruction8.setTypeface(lohit);
            instruction8.setText("આ એપ ફક્ત ગુજરાત રાજ્ય માટે ઉપયોગી છે.");
        }
        startDateActBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startDateAct= new Intent(Instruction2Activiti.this,SelectDateTimeAct.class);
                // Forwarding the language keeps the date and time screen in the language chosen
                // earlier.
                startDateAct.putExtra("selLanguage",language);
                startActivity(startDateAct);
                // This is called right after startActivity so the slide animations replace the
                // default transition for this launch.
                overridePendingTransition(R.anim.rightside_out,R.anim.rightside_in);
            }
        });
    }
}

/*
 * Shows the first of two instruction screens. It reads the selLanguage extra from its intent,
 * fills four text views with Hindi or Gujarati instructions in a matching font, and opens
 * Instruction2Activiti with the same extra when the next button is tapped. The language choice
 * lives only in a local variable and the intent extras, so each screen in the chain reads it again
 * from the intent that started it.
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

public class InstructionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instruction);

        // The views are looked up after setContentView, because before the layout is inflated
        // findViewById has nothing to search.
        TextView instruction1 = (TextView) findViewById(R.id.instruction1);
        TextView instruction2 = (TextView) findViewById(R.id.instruction2);
        TextView instruction3 = (TextView) findViewById(R.id.instruction3);
        TextView instruction4 = (TextView) findViewById(R.id.instruction4);
        Button instructionNextBtn = (Button) findViewById(R.id.instructionNextBtn);

        // This is final so the click listener can capture it. It must not be null, since both
        // branches below call equalsIgnoreCase on it directly.
        final String language = getIntent().getStringExtra("selLanguage");

        // The comparison ignores case. A value such as "eng" matches neither branch, and the views
        // then show whatever the instruction layout defines.
        if(language.equalsIgnoreCase("hin")){
            Typeface abhyudaya= ResourcesCompat.getFont(getApplicationContext(),R.font.abhyudaya_1);

            instruction1.setTypeface(abhyudaya);
            instruction1.setText("यह ऐप चयनित तिथि और शहर के आधार पर इस्लामी प्रार्थना समय को दर्शाता है।");

            instruction2.setTypeface(abhyudaya);
            instruction2.setText("प्रारंभ में आज की तारीख चयनित हो जाएगी, इसे कैलेंडर आइकन पर क्लिक करके बदला जा सकता है।");

            instruction3.setTypeface(abhyudaya);
            instruction3.setText("स्थान बदलने के लिए शहर के नाम पर क्लिक करें। यदि स्थान सूचीबद्ध नहीं है, तो अपने स्थान पर निकटतम का चयन करें।");

            instruction4.setTypeface(abhyudaya);
            instruction4.setText("शहर को घर शहर के रूप में चिह्नित करने के लिए क्लिक करें और इसे डिफ़ॉल्ट रूप से चयनित करें।");
        }
        else if(language.equalsIgnoreCase("guj")){
            // The Gujarati branch switches to the lohit_gujarati font so the Gujarati script is
            // drawn with a font that supports it.
            Typeface lohit= ResourcesCompat.getFont(getApplicationContext(),R.font.lohit_gujarati);

            instruction1.setTypeface(lohit);
            instruction1.setText("આ એપ્લિકેશન પસંદ કરેલ તારીખ અને શહેરના આધારે ઇસ્લામિક પ્રાર્થનાનો સમય બતાવે છે.");
            instruction2.setTypeface(lohit);
            instruction2.setText("શરૂઆતમાં આજની તારીખ પસંદ કરવામાં આવશે, કેલેન્ડર આયકન પર ક્લિક કરીને તેને બદલી શકાય છે.");
            instruction3.setTypeface(lohit);
            instruction3.setText("સ્થાન બદલવા માટે શહેરના નામ પર ક્લિક કરો. જો સ્થાન સૂચિબદ્ધ નથી, તો તમારા સ્થાનની નજીકનું એક પસંદ કરો.");
            instruction4.setTypeface(lohit);
            instruction4.setText("શહેરને હોમ ટાઉન તરીકે ચિહ્નિત કરવા ક્લિક કરો. આ શહેરને ડિફોલ્ટ રૂપે પસંદ કરે છે.");
        }


        // Tapping next moves to the second instruction screen and carries the language on, so the
        // text stays in the same language across both steps.
        instructionNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(InstructionActivity.this,Instruction2Activiti.class);
                intent.putExtra("selLanguage",language);
                startActivity(intent);
                // The slide animation is applied right after startActivity so it governs this
                // transition instead of the system default.
                overridePendingTransition(R.anim.rightside_out,R.anim.rightside_in);
            }
        });

    }
}

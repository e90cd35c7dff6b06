/*
 * Shows up to three area buttons chosen by Login.getRol(). Each one sends a logged-out user, whose
 * uid is 0, to LoginArea. A logged-in user goes to AccountLinks, AddContent or AccountLinksParent.
 * The home button opens Home_activity and finishes this screen.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class DiffLoginArea extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diffloginarea);

        final ImageButton r1_button1 = (ImageButton)findViewById(R.id.r1_button1);
        final ImageButton r1_button2 = (ImageButton)findViewById(R.id.r1_button2);
        final ImageButton r1_button3 = (ImageButton)findViewById(R.id.r1_button3);

        // Role 5 keeps only button 1, role 4 only button 2 and role 6 only button 3. For example,
        // role 4 leaves just the AddContent button. Any other role shows all three.
        if(Login.getRol() == 5) {
            r1_button2.setVisibility(View.GONE);
            r1_button3.setVisibility(View.GONE);
        }else if(Login.getRol() == 4) {
            r1_button1.setVisibility(View.GONE);
            r1_button3.setVisibility(View.GONE);
        }else if(Login.getRol() == 6){
            r1_button2.setVisibility(View.GONE);
            r1_button1.setVisibility(View.GONE);
        }

        ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Home_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                DiffLoginArea.this.finish();
            }
        });




        r1_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent;

                // A uid of 0 is the logged-out value, so every button leads to LoginArea until a
                // login sets a uid.
                if(Login.getUid()==0){
                    myintent = new Intent(v.getContext(), LoginArea.class);
                    startActivity(myintent);
                }else{
                    myintent = new Intent(v.getContext(), AccountLinks.class);
                    startActivity(myintent);


                }

            }
        });

        r1_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent;

                if(Login.getUid()==0){
                    myintent = new Intent(v.getContext(), LoginArea.class);
                    startActivity(myintent);
                }else{
                    myintent = new Intent(DiffLoginArea.this, AddContent.class);
                    startActivity(myintent);
                }

            }
        });

        r1_button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent;

                if(Login.getUid()==0){
                    myintent = new Intent(v.getContext(), LoginArea.class);
                    startActivity(myintent);
                }else{
                    myintent = new Intent(v.getContext(), AccountLinksParent.class);
                    // The stored login response is attached under the key tooost for
                    // AccountLinksParent.
                    myintent.putExtra("tooost", Login.getresponse());
                    startActivity(myintent);
                }

            }
        });


        // Registers the shared top-menu handlers after all buttons on this screen are set up.
        UpperMenuButtonsRegisterEventRegistrar.register(this);
    }

}

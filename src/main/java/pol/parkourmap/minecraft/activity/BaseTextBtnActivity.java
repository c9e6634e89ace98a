/*
 * Template for screens showing one text and one card button. onCreate inflates the shared layout,
 * fills both texts from the subclass's setText and setBtnText, and routes every card click to
 * onBtnTextClick.
 */
package pol.parkourmap.minecraft.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import pol.parkourmap.minecraft.R;

public abstract class BaseTextBtnActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv;
    private TextView tvBnt;

    private CardView cvBnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_btn);



        tv =  findViewById(R.id.tv);
        // These calls run inside a subclass's super.onCreate, before its own onCreate code, so
        // overrides must not rely on fields the subclass sets afterwards.
        tv.setText(setText());
        tvBnt =  findViewById(R.id.tvBnt);
        tvBnt.setText(setBtnText());


        cvBnt = findViewById(R.id.cvBnt);
        cvBnt.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        onBtnTextClick();
    }


    public abstract String setText();
    public abstract String setBtnText();
    public abstract void onBtnTextClick();

}

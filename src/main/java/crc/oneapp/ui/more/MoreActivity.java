package crc.oneapp.ui.more;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import crc.oneapp.databinding.ActivityMoreBinding;

/**
 * The More screen: shows activity_more through its view binding, with the binding's toolbar as the
 * action bar.
 */
public class MoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMoreBinding binding = ActivityMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
    }
}

package kr.co.melsara.home.townfinedust;

import androidx.fragment.app.Fragment;

public class TownFineDustFragment extends Fragment {
}

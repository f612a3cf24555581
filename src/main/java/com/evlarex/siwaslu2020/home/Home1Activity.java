package com.evlarex.siwaslu2020.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.ListBeritaAdapter;
import com.evlarex.siwaslu2020.adapter.MainSliderAdapter;
import com.evlarex.siwaslu2020.adapter.PicassoImageLoadingService;
import com.evlarex.siwaslu2020.model.Banner;
import com.evlarex.siwaslu2020.model.Berita;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.Slider;

/**
 * Home tab: the banner slider (table banner) and the latest news (table berita, newest 10).
 * Both are read from the local database. A tap on a news row opens BeritaDetail.
 */
public class Home1Activity extends Fragment {

    protected static final String TAG = Home1Activity.class.getSimpleName();
    private static final String ARG_JUDUL = "judul";

    View rootView;
    SQLiteHelper sqldb;
    Slider mslider;
    ListView mlvBerita;
    TextView mtvNoBerita;

    List<Banner> listbanner;
    List<Berita> listberita;
    ListBeritaAdapter listBeritaAdapter;

    public Home1Activity() {
    }

    public static Home1Activity newInstance(String judul) {
        Home1Activity fragment = new Home1Activity();
        Bundle args = new Bundle();
        args.putString(ARG_JUDUL, judul);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home1, container, false);
        // The photo grids of every form load through Slider.getImageLoadingService(), so the
        // loader is set here as well as before the slider is filled.
        Slider.init(new PicassoImageLoadingService(getActivity().getApplicationContext()));
        sqldb = new SQLiteHelper(getActivity());

        mslider = (Slider) rootView.findViewById(R.id.sliderBanner);
        mlvBerita = (ListView) rootView.findViewById(R.id.lvBerita);
        mtvNoBerita = (TextView) rootView.findViewById(R.id.tvNoBerita);

        loadBanner();
        loadBerita();

        mlvBerita.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Berita berita = listberita.get(position);
                Intent intent = new Intent(getActivity(), BeritaDetail.class);
                // BeritaDetail reads every extra with getString.
                intent.putExtra("id", Integer.toString(berita.getid()));
                intent.putExtra("title", berita.getnama());
                intent.putExtra("tgl", berita.getinputtgl());
                intent.putExtra("deskripsi", berita.getdetail());
                intent.putExtra("url", berita.getfoto());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        return rootView;
    }

    /**
     * Memuat banner dari database lokal. The slider is hidden when there is none.
     */
    private void loadBanner() {
        listbanner = sqldb.getBannerAll();
        if (listbanner.size() == 0) {
            mslider.setVisibility(View.GONE);
        } else {
            mslider.setVisibility(View.VISIBLE);
            mslider.setAdapter(new MainSliderAdapter(listbanner));
        }
    }

    /**
     * Memuat berita terbaru dari database lokal.
     */
    private void loadBerita() {
        listberita = new ArrayList<Berita>();
        listberita.addAll(sqldb.getBeritaLimit());
        listBeritaAdapter = new ListBeritaAdapter(getActivity(), R.layout.list_item_berita, listberita);
        mlvBerita.setAdapter(listBeritaAdapter);
        mtvNoBerita.setVisibility(listberita.size() == 0 ? View.VISIBLE : View.GONE);
    }
}

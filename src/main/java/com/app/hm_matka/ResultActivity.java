/*
 * Shows the chart of past results for one StarLine market. The "nameData" extra is both shown as
 * the title and mapped to a market id: "KALYAN STARLINE" in any case goes to 31 and any other name
 * to 32. callResultApi shows a non-cancellable progress dialog and posts the chart request. On
 * call_status "1" it fills the one-column list with the returned items.
 */
package com.app.hm_matka;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hm_matka.Retrofit.MyPojos.MresultItem;
import com.app.hm_matka.Retrofit.MyPojos.ResultPayload;
import com.app.hm_matka.Retrofit.MyPojos.ResultResponse;
import com.app.hm_matka.Retrofit.RetrofitInitialization;
import com.app.hm_matka.adapter.ResultActivityAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ResultActivity extends AppCompatActivity {
    ImageButton back_img_btn;
    /**
     * Items are appended with addAll and never cleared; callResultApi runs once per onCreate, so
     * the list holds one fetch.
     */
    ArrayList<MresultItem> mresultArrayList = new ArrayList<>();
    RecyclerView recyclerView;

    TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        back_img_btn = (ImageButton) findViewById(R.id.back_img_btn);
        name = (TextView) findViewById(R.id.name000);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        name.setText(getIntent().getStringExtra("nameData"));

        back_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultActivity.this.finish();
            }
        });

        // The "nameData" extra must be present, because a missing one throws here; the comparison
        // ignores case.
        if(getIntent().getStringExtra("nameData").equalsIgnoreCase("KALYAN STARLINE")){
            callResultApi(31);
        }
        else{
            callResultApi(32);
        }


    }

    public void callResultApi(int market) {

        // A local final dialog captured by the callbacks; it cannot be cancelled, so the screen
        // waits until a callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Result Loading..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ResultPayload resultPayload = new ResultPayload();
        resultPayload.setAuthCode("YOUR_AUTH_CODE");
        resultPayload.setDataFor("star_line_game_chart");
        resultPayload.setGameMarket(market);

        Call<ResultResponse> call = RetrofitInitialization.getAAService().callResultData(resultPayload);

        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Dismissed first, so every path below closes it, including a null body that is
                // passed on to onFailure.
                progressDialog.dismiss();
                // An HTTP error status comes with no body and is handled as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getCallStatus().equalsIgnoreCase("1")) {
                    mresultArrayList.addAll(response.body().getMresult());

                    // A new adapter is built for each successful response over the accumulated
                    // list.
                    ResultActivityAdapter resultActivityAdapter = new ResultActivityAdapter(getApplicationContext(), mresultArrayList);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(resultActivityAdapter);


                }else {
                    Toast.makeText(ResultActivity.this, "Data not found", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                // On failure the dialog closes and the list stays empty, with a message shown.
                progressDialog.dismiss();
                Toast.makeText(ResultActivity.this, getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();

            }
        });

    }
}

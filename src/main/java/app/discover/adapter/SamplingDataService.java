package app.discover.adapter;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The sampling upload endpoint: SamplingUploader posts one packed sample to the URL it builds from the app key.
 */
public interface SamplingDataService {
    @POST
    Call<SamplingResponse> postSamplingData(@Url String url, @Body SamplingRequest request);
}

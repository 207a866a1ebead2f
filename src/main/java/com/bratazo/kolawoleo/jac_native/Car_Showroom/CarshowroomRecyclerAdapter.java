/*
 * Binds each showroom entry to a card showing its type, its model and an image that Picasso loads
 * from its path. A tap on the card's details text sends the entry's id to the onCarShowroomClicked
 * listener, which in CarShowroomFragment opens the details page. The holder records the position
 * it was last bound to, and the click reads the entry at that position.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.model.showroomList.CarshowroomResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CarshowroomRecyclerAdapter extends RecyclerView.Adapter<CarshowroomRecyclerAdapter.CarshowroomRecyclerViewHolder> {


    private LayoutInflater layoutInflater;
    private List<CarshowroomResponse> carshowroomResponseList;
    /**
     * Gains one entry on every bind, including rebinds when a row scrolls back into view, so an
     * entry can appear several times; nothing here clears it.
     */
    private List<CarshowroomResponse> carItem;
    private Context mContext;
    private onCarShowroomClicked listener;

    /**
     * The list is kept by reference, not copied, and getItemCount reads its size, so it must not
     * be null.
     */
    public CarshowroomRecyclerAdapter(Context mContext, List<CarshowroomResponse> carshowroomResponseList, onCarShowroomClicked listener) {
        this.mContext = mContext;
        this.carshowroomResponseList = carshowroomResponseList;
        carItem = new ArrayList<CarshowroomResponse>();
        layoutInflater = LayoutInflater.from(mContext);
        this.listener = listener;

    }

    @Override
    public CarshowroomRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = layoutInflater.inflate(R.layout.car_list_item, null);
        return new CarshowroomRecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CarshowroomRecyclerViewHolder holder, int position) {

        CarshowroomResponse singleCar = carshowroomResponseList.get(position);
        // Set on every bind, so after recycling it names the row the holder now shows, which
        // onClick relies on.
        holder.mCurrentPosition = position;
        String carImagePath;
        String carModel;
        String carCat;

        // An exception in one row is only printed, and the texts set before it stay on the card.
        try {
            // Entries with no image name show only the type and model text, and a recycled holder
            // drops its old image.
            if (singleCar.getImageName() == null) {
                Log.e("item detail: ", "" + singleCar);
                carCat = singleCar.getType();
                carModel = singleCar.getModel();
                holder.tvCarCat.setText(carCat);
                holder.tvCarModel.setText(carModel);
                Picasso.get().cancelRequest(holder.carImage);
                holder.carImage.setImageDrawable(null);

                carItem.add(singleCar);
            } else {
                Log.e("item detail: ", "" + singleCar);
                carCat = singleCar.getType();
                carModel = singleCar.getModel();
                holder.tvCarCat.setText(carCat);
                holder.tvCarModel.setText(carModel);
                // Any exception here, such as a null path, is caught below, after the card's texts
                // are set.
                carImagePath = singleCar.getPath().toString();
                // Picasso ties the request to the ImageView, so a newer load into the same
                // recycled view replaces an older one that is still pending.
                Picasso.get().load(carImagePath).into(holder.carImage);
                carItem.add(singleCar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return carshowroomResponseList.size();
    }

    /**
     * Relies on List.get, which throws for a position outside 0 to size minus 1.
     */
    public CarshowroomResponse getCarshowroomItemByPosition(int position) {
        return carshowroomResponseList.get(position);
    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    public List<CarshowroomResponse> getCarshowroomItem() {
        return carItem;
    }

    public class CarshowroomRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView carImage;
        public TextView tvCarCat;
        public TextView tvCarModel;
        public TextView tvViewDetails;
        public int mCurrentPosition;
        CardView cardView;

        public CarshowroomRecyclerViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.showroom_card);
            tvViewDetails = itemView.findViewById(R.id.viewDetails);
            carImage = itemView.findViewById(R.id.carImage);
            // Only the details text listens; taps elsewhere on the card do nothing here.
            tvViewDetails.setOnClickListener(this);
            tvCarCat = itemView.findViewById(R.id.carCat);
            tvCarModel = itemView.findViewById(R.id.carModel);

        }

        @Override
        public void onClick(View v) {

            // Uses the position from the holder's last bind, and a null listener makes the tap do
            // nothing.
            CarshowroomResponse carshowroomItem = getCarshowroomItemByPosition(mCurrentPosition);
            if (listener != null) {
                listener.fetchCarDetails(carshowroomItem.getId());
            }


        }


    }
}

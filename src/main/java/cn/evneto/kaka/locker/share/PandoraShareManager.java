/*
 * Holds PandoraShareData, a Parcelable that carries one title string so that it can be put in an
 * Intent or a Bundle.
 */
package cn.evneto.kaka.locker.share;

import android.os.Parcel;
import android.os.Parcelable;

public class PandoraShareManager {
	/** What is shared: its title is the text. */
	public static class PandoraShareData implements Parcelable {
		public String title;

		/**
		 * Rebuilds the data by reading fields in the order writeToParcel wrote them.
		 */
		public static final Creator<PandoraShareData> CREATOR = new Creator<PandoraShareData>() {
			@Override
			public PandoraShareData createFromParcel(Parcel in) {
				PandoraShareData data = new PandoraShareData();
				data.title = in.readString();
				return data;
			}

			@Override
			public PandoraShareData[] newArray(int size) {
				return new PandoraShareData[size];
			}
		};

		@Override
		public int describeContents() {
			// No file descriptors inside, so there are no content flags.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// Any added field must be written here and read in createFromParcel in the same order.
			out.writeString(title);
		}
	}
}

/*
 * Defines the keypad entry card as a navigation key, together with the value object that the
 * keypad edits. The screen stores only its parent key. That key is written to a parcel and read
 * back by CREATOR in the same order. KeypadInfo holds either a money amount or a percentage, with
 * a type tag naming which one. Every constructor and value setter sets the tag and nulls the other
 * value. The Runner interface is how the card's presenter reads that info and closes the card, and
 * the Component injects the card's view.
 */
package com.squareup.orderentry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.money.MoneyBuilder;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Numbers;
import com.squareup.util.Percentage;

import dagger.Subcomponent;

/**
 * Screen displayed as a Marin card, containing {@link KeypadEntryCardView}.
 */
@CardScreen
@WithComponent(KeypadEntryScreen.Component.class)
public class KeypadEntryScreen extends RegisterTreeKey implements LayoutScreen, HasSpot {

    /**
     * Returned as the parent key, which places this card under the screen it was opened from.
     */
    private final RegisterTreeKey parentKey;

    public KeypadEntryScreen(RegisterTreeKey parentKey) {
        this.parentKey = parentKey;
    }

    @Override public Object getParentKey() {
        return parentKey;
    }

    @Override public int screenLayout() {
        return R.layout.keypad_entry_card_view;
    }

    @Override public Spot getSpot(Context context) {
        return Spots.BELOW;
    }

    @Override protected void doWriteToParcel(Parcel dest, int flags) {
        // Only the parent key is saved. CREATOR must read exactly this one parcelable back.
        dest.writeParcelable(parentKey, flags);
    }

    public static final
    Parcelable.Creator<KeypadEntryScreen> CREATOR = ContainerTreeKey.PathCreator.fromParcel(
            inBundle -> new KeypadEntryScreen(
                    inBundle.readParcelable(RegisterTreeKey.class.getClassLoader())
            )
    );

    public static class KeypadInfo implements Parcelable {
        public enum Type { MONEY, PERCENTAGE }
        /**
         * MONEY means money is set and percentage is null; PERCENTAGE means the reverse.
         */
        private Type type;
        private Money money;
        private Percentage percentage;
        private String title;
        private String primaryButtonText;
        private String unitAbbreviation;

        public KeypadInfo(Money money, String title, String primaryButtonText) {
            // Builds a money info with an empty unit abbreviation.
            this(money, title, primaryButtonText, "");
        }

        public KeypadInfo(Money money, String title, String primaryButtonText, String
                unitAbbreviation) {
            type = Type.MONEY;
            this.money = money;
            this.percentage = null;
            this.title = title;
            this.primaryButtonText = primaryButtonText;
            this.unitAbbreviation = unitAbbreviation;
        }

        public KeypadInfo(Percentage percentage, String title, String primaryButtonText) {
            type = Type.PERCENTAGE;
            this.money = null;
            this.percentage = percentage;
            this.title = title;
            this.primaryButtonText = primaryButtonText;
            this.unitAbbreviation = "";
        }

        public Type getType() {
            return type;
        }

        public Money getMoney() {
            return money;
        }

        public Percentage getPercentage() {
            return percentage;
        }

        public String getTitle() {
            return title;
        }

        public String getPrimaryButtonText() {
            return primaryButtonText;
        }

        public String getUnitAbbreviation() {
            return unitAbbreviation;
        }

        public KeypadInfo setMoney(Money money) {
            type = Type.MONEY;
            this.money = money;
            this.percentage = null;
            return this;
        }

        public KeypadInfo setPercentage(String percentage) {
            // Parses the keypad text, passing Percentage.ZERO as the fallback value, and then
            // switches the info to the PERCENTAGE type.
            return setPercentage(Numbers.parsePercentage(percentage, Percentage.ZERO));
        }

        public KeypadInfo setPercentage(Percentage percentage) {
            type = Type.PERCENTAGE;
            this.money = null;
            this.percentage = percentage;
            return this;
        }

        public KeypadInfo setTitle(String title) {
            this.title = title;
            return this;
        }

        public KeypadInfo setPrimaryButtonText(String primaryButtonText) {
            this.primaryButtonText = primaryButtonText;
            return this;
        }

        public static final Parcelable.Creator<KeypadInfo> CREATOR = new Creator<KeypadInfo>() {
            @Override public KeypadInfo createFromParcel(Parcel source) {
                // Fields are read in the same order writeToParcel writes them: type name, title,
                // button text, unit, and then the type-specific values. Enum valueOf throws if the
                // stored name matches no constant.
                Type type = Type.valueOf(source.readString());
                String title = source.readString();
                String primaryButtonText = source.readString();
                String unitAbbreviation = source.readString();
                if (type == Type.MONEY) {
                    // The amount and the currency name rebuild the Money. The unit abbreviation is
                    // restored only on this branch.
                    long amount = source.readLong();
                    CurrencyCode currencyCode = CurrencyCode.valueOf(source.readString());
                    return new KeypadInfo(MoneyBuilder.of(amount, currencyCode), title,
                            primaryButtonText, unitAbbreviation);
                } else {
                    // The percentage is carried as a double and rebuilt with
                    // Percentage.fromDouble.
                    double percentage = source.readDouble();
                    return new KeypadInfo(Percentage.fromDouble(percentage), title,
                            primaryButtonText);
                }
            }

            @Override public KeypadInfo[] newArray(int size) {
                return new KeypadInfo[size];
            }
        };

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type.name());
            dest.writeString(title);
            dest.writeString(primaryButtonText);
            dest.writeString(unitAbbreviation);
            if (type == Type.MONEY) {
                // Requires money to be non-null whenever the type is MONEY, since both of its
                // fields are read here.
                dest.writeLong(money.amount);
                dest.writeString(money.currency_code.name());
            } else {
                dest.writeDouble(percentage.doubleValue());
            }
        }

        @Override public int describeContents() {
            return 0;
        }
    }

    /**
     * Implemented by whatever opens the card. The presenter reads keypadInfo() each time it needs
     * the value and writes its changes into that same object.
     */
    public interface Runner {
        void closeKeypadEntryCard(boolean saved);
        KeypadInfo keypadInfo();
    }

    public interface ParentComponent {
        Component keypadEntryCard();
    }

    /**
     * Its inject method is what fills in the card view's dependencies.
     */
    @Subcomponent
    public interface Component {
        void inject(KeypadEntryCardView view);
    }
}

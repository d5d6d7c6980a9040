/*
 * Abstract ad-model base over ModelBase and ModelContract; both constructors have empty bodies, so
 * the location parser argument is not kept.
 */
package app.adbase;

import location.LocationParser;

import model.ModelBase;
import model.ModelContract;

public abstract class BaseAdModel extends ModelBase implements ModelContract {

    public BaseAdModel(LocationParser mockLocationsParser) {
    }

    public BaseAdModel() {
    }
}

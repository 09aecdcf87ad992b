/*
 * Supplies an offset for a carousel: the layout manager's width field when it lays out
 * horizontally and 0 for vertical layouts, read on each call so size changes are picked up.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOffsetProvider extends OffsetProvider {
    public final CarouselLayoutManager carouselLayoutManager;

    public CarouselOffsetProvider(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.carouselLayoutManager = carouselLayoutManager;
    }

    @Override
    public final int getOffset() {
        CarouselLayoutManager carouselLayoutManager = this.carouselLayoutManager;
        if (carouselLayoutManager.isHorizontal()) {
            return carouselLayoutManager.width;
        }
        return 0;
    }
}

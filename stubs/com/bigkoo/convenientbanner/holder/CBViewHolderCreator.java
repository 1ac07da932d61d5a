// Stand-in for ConvenientBanner, which no registry here serves: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}

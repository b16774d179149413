package cn.lantarex.gcbc.app.homepage.adapter

import cn.lantarex.gcbc.app.homepage.api.HomePageApi
import cn.lantarex.gcbc.app.utils.ImageLoader

import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner pages of the home page: one picture per banner, loaded from its img.
 */
class ImageAdapter(data: List<HomePageApi.Bean.BannersDTO>) :
    BannerImageAdapter<HomePageApi.Bean.BannersDTO>(data) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: HomePageApi.Bean.BannersDTO,
        position: Int,
        size: Int
    ) {
        ImageLoader.load(holder.imageView, data.img)
    }
}

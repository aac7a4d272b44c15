package app.selralor

data class SyviRenData(
    val options: List<SyviRenOption2>,
    val api: List<SwimSpot2>,
    val cache: List<SwimSpot2>
)

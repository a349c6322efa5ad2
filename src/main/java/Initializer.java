// Created once by GameCanvas.startApp before the screen is shown: fills the award tables that
// GameData only reads, in points by placement.
final class Initializer
{
	Initializer()
	{
		// Tournament: placements 0, 1, 2, 3-5 and 6-8 (halved for a nine-hole round).
		GameData.screenSize = new int[] { 20000, 10000, 6000, 3000, 1000 };
		// Cup: entries 1 to 6 for placements 1, 2, 3, 4-5, 6-7 and 8-9.
		GameData.scoreBonus = new int[] { 0, 8000, 5000, 3000, 1500, 800, 300 };
	}
}

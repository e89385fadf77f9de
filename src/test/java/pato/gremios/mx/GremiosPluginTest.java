/*
 * Drives the Gremios plugin end to end through a simulated server rooted in a temporary folder:
 * each test starts it, joins players with chosen permissions, runs chat commands, advances
 * scheduler ticks and then checks the last message a player got or the YAML under plugins/Gremios.
 * The guild helper builds the setup most tests share, in which Ana owns the guild Rojos and Beto
 * is its one member, and it must run before ana and beto are read. Rename and kick are checked in
 * gremios.yml only after stop, while creation, membership, deletion and the home are read from
 * disk at once. Delays are counted in ticks at 20 per second, so 40 ticks is two seconds and 100
 * is five.
 */
package pato.gremios.mx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.milkbowl.vault.chat.Chat;
import standin.StandInServer;
import standin.StandInServer.StandInPlayer;

/**
 * Cada trabajo de Gremios a través del servidor de stubs/, que carga el plugin desde plugin.yml.
 */
class GremiosPluginTest {

    /**
     * JUnit gives each test a new empty folder, so no files carry over between tests; within one
     * test a stop and a new start reuse it, which guildsSurviveARestart relies on.
     */
    @TempDir
    Path dir;

    /**
     * Replaced by each start, so after a restart only the newest server is used.
     */
    private StandInServer server;
    /**
     * Set by guild(), and beto also by guildsSurviveARestart; other tests keep their own local
     * players.
     */
    private StandInPlayer ana;
    private StandInPlayer beto;

    /**
     * The two flags choose whether Vault and PlaceholderAPI are present; vaultChatIsFoundOrNull
     * turns them off to check the console output.
     */
    private void start(boolean vault, boolean placeholderApi) throws Exception {
        server = new StandInServer(dir.toFile(), vault, placeholderApi);
    }

    /** Ana crea el gremio Rojos y Beto acepta su invitación. */
    private void guild() throws Exception {
        start(true, true);
        // Ana's delete works in deleteNeedsTwoTimesAndLeavesTheFile, while Eva in
        // missingPermissions, who lacks gremio.delete, gets no reply at all.
        ana = server.join("Ana", "gremios.create", "gremios.sethome", "gremio.delete");
        beto = server.join("Beto");
        server.command("Ana", "/gremio create Rojos");
        // Creation completes only on the 40th tick, so the invite must wait; before that Ana owns
        // no guild to invite to.
        server.passTicks(40);
        server.command("Ana", "/gremio invite Beto");
        // Beto accepts by naming the inviter, not the guild.
        server.command("Beto", "/gremio accept Ana");
    }

    /**
     * Resolves under plugins/Gremios in the temp folder, where Config puts the plugin's files;
     * file("") is that folder itself.
     */
    private File file(String name) {
        return dir.resolve("plugins/Gremios/" + name).toFile();
    }

    /**
     * Reads the file from disk on each call, so it shows only what has been saved, not the
     * plugin's memory.
     */
    private YamlConfiguration gremios() {
        return YamlConfiguration.loadConfiguration(file("gremios.yml"));
    }

    /**
     * Gives the empty string when there are no messages, so an assertion against it fails with a
     * message instead of an IndexOutOfBoundsException.
     */
    private static String last(StandInPlayer player) {
        List<String> messages = player.getMessages();
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    @Test
    void startMakesTheFilesAndRegistersTheVariables() throws Exception {
        start(true, true);
        assertTrue(file("gremios.yml").exists());
        // config.yml gets a default Blacklisted list; nameRulesOfCreateAndRename shows aDmIn is
        // refused against it, so case is not compared.
        assertEquals(Arrays.asList("Admin", "Staff"), YamlConfiguration.loadConfiguration(file("config.yml")).getStringList("Blacklisted"));
        assertTrue(server.getConsole().contains("§a[Gremios] Variables registradas correctamente..."));
        assertTrue(server.getConsole().contains("§c[Gremios] No hay gremios!"));
        server.stop();
        // With no guilds saved the warning is logged at start and again at stop, twice in total.
        assertEquals(2, Collections.frequency(server.getConsole(), "§c[Gremios] No hay gremios!"));
    }

    @Test
    void createNamesTheGuildTwoSecondsLater() throws Exception {
        start(true, true);
        StandInPlayer eva = server.join("Eva", "gremios.create");
        // crear is accepted in place of create.
        server.command("Eva", "/gremio crear Verdes");
        // The reply comes at once, but the guild is written later.
        assertEquals("§a[Gremios] §7Creando gremio...", last(eva));
        // At tick 39 nothing is saved; the 40th tick, two seconds, writes the name and an empty
        // home.
        server.passTicks(39);
        assertNull(gremios().getConfigurationSection("gremios.Eva"));
        server.passTicks(1);
        assertEquals("§a[Gremios] §7Se ha creado tu gremio correctamente!", last(eva));
        assertEquals("Verdes", gremios().getString("gremios.Eva.name"));
        // An unset home is stored as an empty string, which tphome treats as no home.
        assertEquals("", gremios().getString("gremios.Eva.home"));
    }

    @Test
    void renameIsForTheOwnerAndSavedAtStop() throws Exception {
        guild();
        server.command("Beto", "/gremio rename Azules");
        assertEquals("§c[Gremios]§7 Solo el owner del gremio puede setear el nombre", last(beto));
        server.command("Ana", "/gremio rename Azules");
        assertEquals("§a[Gremios]§7 Se ha cambiado el nombre del gremio correctamente.", last(ana));
        // The new name is checked only after stop, when the guilds are written back.
        server.stop();
        assertEquals("Azules", gremios().getString("gremios.Ana.name"));
    }

    @Test
    void inviteThenAcceptWritesTheMember() throws Exception {
        guild();
        // The invitation gives Beto both replies, accept and ignore, each naming the inviter.
        assertTrue(beto.getMessages().contains("§a¿Aceptas? §7Ejecutar comando §a/gremio accept Ana"));
        assertTrue(beto.getMessages().contains("§c¿Ignorarlo? §7Ejecutar comando §c/gremio ignore Ana"));
        assertEquals("§a[Gremios] §7Has aceptado entrar al gremio de §aAna", last(beto));
        assertEquals("§a[Gremios] §7El jugador §aBeto §7ha aceptado tu invitacion!", last(ana));
        // members holds player names under the owner's key, here gremios.Ana.
        assertEquals(Collections.singletonList("Beto"), gremios().getStringList("gremios.Ana.members"));
    }

    @Test
    void ignoreDropsOnlyThatInvitation() throws Exception {
        start(true, true);
        server.join("Ana", "gremios.create");
        server.join("Caro", "gremios.create");
        StandInPlayer dani = server.join("Dani");
        server.command("Ana", "/gremio create Rojos");
        server.command("Caro", "/gremio create Azules");
        server.passTicks(40);
        server.command("Ana", "/gremio invite Dani");
        // Dani now holds two invitations at once, from Ana and from Caro.
        server.command("Caro", "/gremio invite Dani");
        // ignorar drops only Ana's invitation, so accepting Ana then fails while Caro's still
        // works.
        server.command("Dani", "/gremio ignorar Ana");
        assertEquals("§c[Gremios]§7 Has ignorado la solicitud de §cAna", last(dani));
        server.command("Dani", "/gremio accept Ana");
        assertEquals("§c[Gremios]§7 Este jugador no te ha invitado!", last(dani));
        server.command("Dani", "/gremio accept Caro");
        assertEquals("§a[Gremios] §7Has aceptado entrar al gremio de §aCaro", last(dani));
    }

    @Test
    void kickTellsTheOthersAndIsSavedAtStop() throws Exception {
        guild();
        StandInPlayer caro = server.join("Caro");
        server.command("Ana", "/gremio invite Caro");
        server.command("Caro", "/gremio accept Ana");
        // Kicking tells three players: the owner, the kicked Beto and the remaining member Caro.
        server.command("Ana", "/gremio kick Beto");
        assertEquals("§a[Gremios]§7 Has expulsado al jugador §aBeto §7de tu gremio", last(ana));
        assertEquals("§c[Gremios]§7 El jugador §cAna §7te ha expulado de su gremio.", last(beto));
        assertEquals("§a[Gremios]§7 El jugador §aBeto §7fue kickeado por el dueño del gremio!", last(caro));
        server.stop();
        assertEquals(Collections.singletonList("Caro"), gremios().getStringList("gremios.Ana.members"));
    }

    @Test
    void leaveNeedsTwoTimesAndOwnersCannot() throws Exception {
        guild();
        server.command("Ana", "/gremio leave");
        // The owner cannot leave the guild.
        assertEquals("§c[Gremios]§7 No puedes salir del gremio porque eres el dueño de este", last(ana));
        server.command("Beto", "/gremio salir");
        // The first leave only asks for confirmation.
        assertTrue(last(beto).startsWith("§c¿Estas seguro que quieres salir"));
        // 80 ticks is four seconds, still inside the five-second window that
        // confirmationsRunOutAfterFiveSeconds shows closing at 100 ticks, so the second leave goes
        // through.
        server.passTicks(80);
        server.command("Beto", "/gremio abandonar");
        assertEquals("§a[Gremios]§7 §7Has abandonado la gremio de §aAna", last(beto));
        assertEquals("§a[Gremios]§7 El jugador §aBeto §7ha dejado el gremio!", last(ana));
        server.command("Beto", "/gremio info");
        assertEquals("§c[Gremios]§7 No estas en ningun gremio", last(beto));
    }

    @Test
    void deleteNeedsTwoTimesAndLeavesTheFile() throws Exception {
        guild();
        server.command("Ana", "/gremio delete");
        assertTrue(last(ana).contains("ejecuta denuevo este comando"));
        // The second delete, here as eliminar, acts on the confirmation the first one asked for.
        server.command("Ana", "/gremio eliminar");
        assertEquals("§a[Gremios]§7 Has eliminado tu gremio §acorrectamente!", last(ana));
        // The section is gone from gremios.yml at once, without a stop.
        assertNull(gremios().getConfigurationSection("gremios.Ana"));
        server.command("Beto", "/gremio info");
        assertEquals("§c[Gremios]§7 No estas en ningun gremio", last(beto));
        // Creating again and deleting twice before the 40 ticks pass still ends, after those
        // ticks, with the delete message last and no gremios.Ana section.
        server.command("Ana", "/gremio create Nuevos");
        server.command("Ana", "/gremio delete");
        server.command("Ana", "/gremio delete");
        server.passTicks(40);
        assertEquals("§a[Gremios]§7 Has eliminado tu gremio §acorrectamente!", last(ana));
        assertNull(gremios().getConfigurationSection("gremios.Ana"));
    }

    @Test
    void sethomeStoresTheMiddleOfTheBlock() throws Exception {
        guild();
        // The home keeps y and moves x and z to block centres: floor(10.3) + 0.5 = 10.5 and
        // floor(-4.2) + 0.5 = -4.5, not -3.5.
        server.move("Ana", 10.3, 70, -4.2);
        // setbase is accepted in place of sethome.
        server.command("Ana", "/gremio setbase");
        assertEquals("§a[Gremio] §7Home establecida correctamente!", last(ana));
        // Yaw and pitch are stored too, both 0.0 here, giving six fields split by semicolons.
        assertEquals("world;10.5;70.0;-4.5;0.0;0.0", gremios().getString("gremios.Ana.home"));
    }

    @Test
    void tphomeTakesAMemberHomeAfterFiveSeconds() throws Exception {
        guild();
        server.command("Beto", "/gremio tphome");
        assertEquals("§c[Gremios] §7El dueño del gremio no ha establecido la home", last(beto));
        // The home becomes the block centre 20.5, 64, 20.5.
        server.move("Ana", 20, 64, 20);
        server.command("Ana", "/gremio sethome");
        server.command("Beto", "/gremio base");
        // After 99 ticks the countdown still reads 1 second and Beto is still at his join x of
        // 0.5; the 100th tick, five seconds, moves him.
        server.passTicks(99);
        assertEquals("§a[Gremios] §7Serás teletransportado en §a1 §7segundo(s)", last(beto));
        assertEquals(0.5, beto.getLocation().getX());
        server.passTicks(1);
        assertEquals("§a[Gremios] §7Te has teletransportado al home del gremio §acorrectamente!", last(beto));
        assertEquals(20.5, beto.getLocation().getX());
        assertEquals(20.5, beto.getLocation().getZ());
    }

    @Test
    void infoShowsNameOwnerMembersAndTotals() throws Exception {
        guild();
        StandInPlayer caro = server.join("Caro");
        // Beto goes offline, so the listing has one online and one offline member.
        server.quit("Beto");
        // info with a name shows that player's guild, asked here by Caro, who has none.
        server.command("Caro", "/gremio info Beto");
        List<String> lines = caro.getMessages();
        // Lines are read by index, so output order matters: name at 1, the owner at 4 with a green
        // dot, offline Beto at 6 with a red dot and two trailing spaces.
        assertEquals("§fNombre del gremio: §aRojos", lines.get(1));
        assertEquals("§7Ana §a●", lines.get(4));
        assertEquals("§7Beto §c●  ", lines.get(6));
        assertEquals("§fTotal Members: §a2", lines.get(8));
        assertEquals("§fOnline Members: §a1", lines.get(9));
    }

    @Test
    void aboutAndHelp() throws Exception {
        start(true, true);
        StandInPlayer eva = server.join("Eva");
        server.command("Eva", "/gremio about");
        assertTrue(eva.getMessages().contains("§aVersion: §f0.2"));
        // Cleared so the help checks cannot match text left by about.
        eva.getMessages().clear();
        // An unknown subcommand such as nada gives the help list.
        server.command("Eva", "/gremio nada");
        assertTrue(eva.getMessages().contains("  §7Gremios v0.1"));
        assertTrue(eva.getMessages().contains(" §f/gremio plugin §e- Informacion sobre el plugin"));
    }

    @Test
    void gchatReachesTheOnlineMembersOnly() throws Exception {
        guild();
        StandInPlayer caro = server.join("Caro");
        server.command("Beto", "/gchat hola a todos");
        // The words after /gchat are each followed by a space, so the text ends with one; the
        // sender gets the message too.
        assertEquals("§a[Gremio] §fBeto §8: §fhola a todos ", last(ana));
        assertEquals("§a[Gremio] §fBeto §8: §fhola a todos ", last(beto));
        // Caro is online but outside the guild, so she gets nothing.
        assertTrue(caro.getMessages().isEmpty());
        server.command("Caro", "/gchat hola");
        assertEquals("§c[Gremios]§7 No puedes ejecutar este comando porque no estas en un gremio", last(caro));
    }

    @Test
    void guildsSurviveARestart() throws Exception {
        Files.createDirectories(file("").toPath());
        // Written before the first start, so the plugin must load it: Ana owns Verdes, with member
        // Beto and a home facing yaw 90.
        Files.write(file("gremios.yml").toPath(), Arrays.asList("gremios:", "  Ana:", "    name: Verdes",
                "    home: world;7.5;65.0;3.5;90.0;0.0", "    members:", "    - Beto"));
        start(true, true);
        beto = server.join("Beto");
        server.command("Beto", "/gremio info");
        assertTrue(beto.getMessages().contains("§fNombre del gremio: §aVerdes"));
        // Ana has not joined yet, so she is listed with the red offline dot.
        assertTrue(beto.getMessages().contains("§7Ana §c●"));
        server.command("Beto", "/gremio tpbase");
        // 100 ticks completes the five-second wait.
        server.passTicks(100);
        assertEquals(7.5, beto.getLocation().getX());
        // The yaw of 90 reaches the player because the home text has six fields, the fifth being
        // yaw.
        assertEquals(90.0f, beto.getLocation().getYaw());
        server.join("Ana");
        // The rename is kept in memory until stop writes it; the second start must see Azules.
        server.command("Ana", "/gremio rename Azules");
        server.stop();

        start(true, true);
        StandInPlayer back = server.join("Beto");
        server.command("Beto", "/gremio info");
        assertTrue(back.getMessages().contains("§fNombre del gremio: §aAzules"));
        // The first leave asks and the second confirms, leaving an empty member list after stop.
        server.command("Beto", "/gremio leave");
        server.command("Beto", "/gremio leave");
        server.stop();
        assertEquals(Collections.emptyList(), gremios().getStringList("gremios.Ana.members"));
        assertEquals("Azules", gremios().getString("gremios.Ana.name"));
    }

    @Test
    void placeholderGivesTheGuildName() throws Exception {
        guild();
        server.join("Caro");
        assertEquals("Gremio: Rojos", server.placeholders("Beto", "Gremio: %gremios_name%"));
        // Caro has no guild and the name comes back as empty text, so the placeholder is not left
        // as %gremios_name%.
        assertEquals("Gremio: ", server.placeholders("Caro", "Gremio: %gremios_name%"));
    }

    @Test
    void vaultChatIsFoundOrNull() throws Exception {
        start(true, false);
        assertTrue(server.getConsole().contains("[INFO] [Gremios] Chat: [StandInChat]"));
        // getChat is static, so it is invoked by reflection with a null target.
        Chat chat = (Chat) server.getPlugin("Gremios").getClass().getMethod("getChat").invoke(null);
        assertEquals("StandInChat", chat.getName());
        server.stop();

        // Restarting with both plugins off logs a SEVERE line for Vault, getChat returns null and
        // no variables are registered.
        start(false, false);
        assertTrue(server.getConsole().contains("[SEVERE] [Gremios] No existe el plugin 'Vault'!"));
        assertNull(server.getPlugin("Gremios").getClass().getMethod("getChat").invoke(null));
        assertFalse(server.getConsole().contains("§a[Gremios] Registrando variables..."));
    }

    @Test
    void nameRulesOfCreateAndRename() throws Exception {
        guild();
        StandInPlayer eva = server.join("Eva", "gremios.create");
        // Each name rule is checked for both create and rename.
        for (String command : new String[] {"/gremio create ", "/gremio rename "}) {
            server.command("Eva", command + "NombreMuyLargoDeGremio");
            assertTrue(last(eva).contains("El nombre es demasiado largo"));
            // aDmIn matches the Admin entry of Blacklisted despite the different case.
            server.command("Eva", command + "aDmIn");
            assertEquals("§c[Gremios]§7 No puedes poner ese nombre a tu gremio!", last(eva));
            // The hyphen makes Ro-jos invalid.
            server.command("Eva", command + "Ro-jos");
            assertEquals("§c[Gremios]§7 El nombre del gremio tiene caracteres no validos!", last(eva));
            // Only the quoted name, in red, is checked in this reply; Ana's guild is already named
            // Rojos.
            server.command("Eva", command + "rojos");
            assertTrue(last(eva).contains("§crojos"));
        }
        // Without a name, create answers with its usage line.
        server.command("Eva", "/gremio create");
        assertEquals("§c[Gremios]§7 Uso: /gremio create [name]", last(eva));
        server.command("Ana", "/gremio create Otro");
        assertEquals("§c[Gremios] §7Ya has creado un gremio!", last(ana));
        server.command("Ana", "/gremio invite Eva");
        server.command("Eva", "/gremio accept Ana");
        // Once a member, Eva cannot create a guild of her own.
        server.command("Eva", "/gremio create Otro");
        assertEquals("§c[Gremios] §7No puedes crear un gremio porque ya perteneces a uno!", last(eva));
    }

    @Test
    void missingPermissions() throws Exception {
        start(true, true);
        StandInPlayer eva = server.join("Eva", "gremios.create");
        server.command("Eva", "/gremio create Verdes");
        server.passTicks(40);
        // Eva lacks gremios.sethome, so sethome is refused with a message.
        server.command("Eva", "/gremio sethome");
        assertEquals("§c[Gremios] §7Necesitas tener rango para ejecutar este comando.", last(eva));
        // delete without gremio.delete sends nothing, shown by the message count staying the same,
        // and the guild stays in the file.
        int before = eva.getMessages().size();
        server.command("Eva", "/gremio delete");
        assertEquals(before, eva.getMessages().size());
        assertEquals("Verdes", gremios().getString("gremios.Eva.name"));
        StandInPlayer fede = server.join("Fede");
        // Fede lacks gremios.create.
        server.command("Fede", "/gremio create Azules");
        assertEquals("§c[Gremios] §7Necesitas tener rango para ejecutar este comando.", last(fede));
    }

    @Test
    void confirmationsRunOutAfterFiveSeconds() throws Exception {
        guild();
        server.command("Beto", "/gremio leave");
        server.command("Ana", "/gremio delete");
        // Both confirmations were started and then 100 ticks, five seconds, pass.
        server.passTicks(100);
        // The next leave and delete ask again instead of acting, so the earlier requests have run
        // out.
        server.command("Beto", "/gremio leave");
        assertTrue(last(beto).startsWith("§c¿Estas seguro que quieres salir"));
        server.command("Ana", "/gremio delete");
        assertTrue(last(ana).contains("ejecuta denuevo este comando"));
        assertEquals("Rojos", gremios().getString("gremios.Ana.name"));
    }

    @Test
    void moveCancelsTphomeAndBypassGoesAtOnce() throws Exception {
        guild();
        server.move("Ana", 20, 64, 20);
        server.command("Ana", "/gremio sethome");
        server.command("Beto", "/gremio tphome");
        server.passTicks(30);
        // This move does not cancel the wait: 20 ticks later the countdown has gone on to 3
        // seconds.
        server.move("Beto", 0.5, 64, 0.5);
        server.passTicks(20);
        assertEquals("§a[Gremios] §7Serás teletransportado en §a3 §7segundo(s)", last(beto));
        // Moving 1.5 blocks in x cancels: 200 more ticks bring no new message and Beto stays at x
        // 2.0.
        server.move("Beto", 2, 64, 0.5);
        server.passTicks(200);
        assertEquals("§a[Gremios] §7Serás teletransportado en §a3 §7segundo(s)", last(beto));
        assertEquals(2.0, beto.getLocation().getX());

        // gremio.teleport.bypass skips the wait, so Caro arrives at once.
        StandInPlayer caro = server.join("Caro", "gremio.teleport.bypass");
        server.command("Ana", "/gremio invite Caro");
        server.command("Caro", "/gremio accept Ana");
        server.command("Caro", "/gremio tphome");
        assertEquals("§a[Gremios] §7Te has teletransportado al home del gremio §acorrectamente!", last(caro));
        assertEquals(20.5, caro.getLocation().getX());
    }

    @Test
    void invitationErrors() throws Exception {
        guild();
        StandInPlayer caro = server.join("Caro");
        server.command("Ana", "/gremio invite Ana");
        assertEquals("§c[Gremios]§7 §7No puedes enviarte una invitación a ti mismo!", last(ana));
        server.command("Ana", "/gremio invite Beto");
        assertEquals("§c[Gremios]§7 Este jugador ya esta en un gremio!", last(ana));
        server.command("Ana", "/gremio invite Nadie");
        assertEquals("§c[Gremios]§7 El jugador §cNadie §7no esta online!", last(ana));
        // A member who does not own the guild cannot invite.
        server.command("Beto", "/gremio invite Caro");
        assertEquals("§c[Gremios]§7 No tienes un gremio para ejecutar este comando", last(beto));
        server.command("Ana", "/gremio invite Caro");
        // invitar repeats the same invitation, which is refused as a duplicate.
        server.command("Ana", "/gremio invitar Caro");
        assertEquals("§a[Gremios]§7 Ya has invitado a este jugador!", last(ana));
        // accept without a name gives its usage line.
        server.command("Caro", "/gremio accept");
        assertEquals("§c[Gremios]§7 Uso: /gremio accept [player]", last(caro));
    }

    @Test
    void acceptAndIgnoreWithoutInvitation() throws Exception {
        guild();
        StandInPlayer caro = server.join("Caro");
        server.command("Caro", "/gremio aceptar Ana");
        assertEquals("§c[Gremios]§7 Este jugador no te ha invitado!", last(caro));
        // ignore without an invitation has its own wording, unlike accept.
        server.command("Caro", "/gremio ignore Ana");
        assertEquals("§c[Gremios]§7 Este jugador no te ha enviado solicitud.", last(caro));
        // Beto is only a member, so accepting from him reports that he has no guild.
        server.command("Caro", "/gremio accept Beto");
        assertEquals("§c[Gremios]§7 Este jugador no tiene un gremio!", last(caro));
    }
}

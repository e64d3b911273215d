/*
 * Drives a Main window through its Submit and SubmitDB buttons and checks what its info field
 * shows, against a local MySQL database. Each test starts and ends with an empty users table.
 * Tests change the database directly through sql and press buttons through click, so each result
 * depends on both the stored rows and the earlier clicks in the same window.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Clicks the window's real buttons against database questions, which schema.sql sets up.
 */
public class MainTest {
    static final String URL = "jdbc:mysql://localhost/questions?user=quizuser&password=DB_PASSWORD_PLACEHOLDER";
    Main main;

    @Before
    public void open() throws SQLException {
        // Clearing the table before Main is built means rows left by an earlier failed run cannot
        // change what is found.
        sql("DELETE FROM users");
        main = new Main();
    }

    @After
    public void close() throws SQLException {
        main.dispose();
        sql("DELETE FROM users");
    }

    /**
     * Opens a new connection for each call and binds the values as strings to placeholders 1 to n,
     * in order. Only executeUpdate is used, so this suits DELETE, INSERT and RENAME but not
     * SELECT.
     */
    static void sql(String query, String... values) throws SQLException {
        try (Connection connection = DriverManager.getConnection(URL);
             PreparedStatement statement = connection.prepareStatement(query)) {
            for (int i = 0; i < values.length; i++) {
                statement.setString(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }

    void click(String text) {
        // Searches only the direct children of the first content-pane component and clicks every
        // button whose text matches exactly, so a button nested deeper is never pressed.
        for (Component component : ((JPanel) main.getContentPane().getComponent(0)).getComponents()) {
            if (component instanceof JButton && ((JButton) component).getText().equals(text)) {
                ((JButton) component).doClick();
            }
        }
    }

    @Test
    public void submitShowsTheHintOnlyForTheStoredString() {
        // Submitting with the input as the window left it must leave info unchanged.
        String details = main.info.getText();
        click("Submit");
        assertEquals(details, main.info.getText());

        main.input.setText(main.md5sum);
        click("Submit");
        assertEquals("the username<varchar> checkitout with password<varchar> checkitin must exist in table 'users'",
                main.info.getText());
    }

    @Test
    public void submitDBGivesTheTicketForTheRowAfterSubmit() throws SQLException {
        sql("INSERT INTO users (username, password) VALUES (?, ?)", "checkitout", "wrong");
        click("SubmitDB");
        assertEquals("not found", main.info.getText());

        // Even with the matching row present, SubmitDB still refuses until Submit has accepted
        // md5sum, as the steps below check.
        sql("INSERT INTO users (username, password) VALUES (?, ?)", "checkitout", "checkitin");
        click("SubmitDB");
        assertEquals("I feel bloated, answer my question first please", main.info.getText());

        main.input.setText(main.md5sum);
        click("Submit");
        click("SubmitDB");
        assertEquals("user found, golden ticket found: 520bd736ac6612c5cddd37636edb6f19d31b5903", main.info.getText());
    }

    @Test
    public void submitDBShowsTheErrorWithoutTheTable() throws SQLException {
        sql("RENAME TABLE users TO users_away");
        // The finally block renames the table back even if click throws, so later tests and close
        // still find users.
        try {
            click("SubmitDB");
        } finally {
            sql("RENAME TABLE users_away TO users");
        }
        assertEquals("MYSQL EMOTIONALLY VUNERABLE, JUST LIKE ALEX, DID NOT FIND EXPECTED TABLE 'users' in DB 'questions'",
                main.info.getText());
    }
}
